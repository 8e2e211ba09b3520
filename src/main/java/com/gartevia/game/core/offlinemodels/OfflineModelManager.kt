/*
 * Keeps two producers of ML Kit translation model language codes: those on the device and those
 * still downloading. The downloaded list starts from what LocalConfig stored. init replaces it
 * with the device's real list, and each successful download adds its code. Every change to that
 * list goes through updateDownloaded, which writes the same de-duplicated list to LocalConfig and
 * to the producer.
 */
package com.gartevia.game.core.offlinemodels

import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.producer.MutableProducer
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * The offline translation models (ML Kit), by language code: which are downloaded, which are
 * downloading. The downloaded list is kept in LocalConfig too.
 */
@Singleton
class OfflineModelManager @Inject constructor(private val localConfig: LocalConfig) {

    private val modelManager = RemoteModelManager.getInstance()

    val downloadedModels = MutableProducer(localConfig.downloadedModels)

    val downloadingModels = MutableProducer(emptyList<String>())

    /**
     * Reads the models the device really has, which replace the stored list.
     */
    fun init() {
        modelManager.getDownloadedModels(TranslateRemoteModel::class.java)
            .addOnSuccessListener { models -> updateDownloaded(models.map { it.language }) }
            .addOnFailureListener { Timber.e(it) }
    }

    fun download(code: String) {
        val downloading = downloadingModels.getCurrentValue().orEmpty()
        // A code that is already downloading or already downloaded is ignored, so a repeated call
        // starts no second download.
        if (code in downloading || code in downloadedModels.getCurrentValue().orEmpty()) return
        // The code is listed before the request starts. The complete listener removes it again
        // whether the download succeeded or failed.
        downloadingModels.update(downloading + code)
        val model = TranslateRemoteModel.Builder(code).build()
        modelManager.download(model, DownloadConditions.Builder().build())
            .addOnSuccessListener { updateDownloaded(downloadedModels.getCurrentValue().orEmpty() + code) }
            .addOnFailureListener { Timber.e(it) }
            .addOnCompleteListener { downloadingModels.update(downloadingModels.getCurrentValue().orEmpty() - code) }
    }

    private fun updateDownloaded(codes: List<String>) {
        // Duplicates are dropped, so [en, fr, en] is stored and published as [en, fr].
        localConfig.downloadedModels = codes.distinct()
        downloadedModels.update(codes.distinct())
    }
}
