/*
 * Translates a block of content segments into the configured target language, using either an
 * on-device model or one of two remote clients. translate picks the path. exTranslate and
 * backupTranslate both go through googleTranslate, which pairs each source segment with its
 * translated segment. After a remote success they record the server's address and answer time
 * through saveStatus. A null from a remote path hands control to the next fallback, and status
 * writes from every instance are serialized by the one companion-level mutex.
 */
package com.gartevia.game.core.translate

import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.data.vo.IPServerStatus
import com.gartevia.game.data.vo.IPStatus
import com.gartevia.game.data.vo.TranslateStatus
import com.gartevia.game.data.vo.translate.AITranslation
import com.gartevia.game.data.vo.translate.ContentWithLNGCode
import com.gartevia.game.domain.usecase.translatestatus.GetTranslateStatusUseCase
import com.gartevia.game.domain.usecase.translatestatus.InsertTranslateStatusUseCase
import com.gartevia.game.domain.usecase.translatestatus.UpdateTranslateStatusUseCase
import com.gartevia.game.ext.splitResult
import java.net.InetAddress
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * <b>Method : </b>
 *
 * 翻译优先级如下
 * 1. 离线模式且源语言与目标语言的模型都已下载时，使用mlTranslate
 * 2. 否则先用exTranslate翻译，失败后用backupTranslate翻译，仍然失败则用mlTranslate翻译
 *
 * Given the translate-status use cases, each answer of the ex or backup client's server is noted
 * in the translate-status store (saveStatus).
 */
class TranslateService constructor(
    private val localConfig: LocalConfig,
    private val getTranslateStatusUseCase: GetTranslateStatusUseCase? = null,
    private val updateTranslateStatusUseCase: UpdateTranslateStatusUseCase? = null,
    private val insertTranslateStatusUseCase: InsertTranslateStatusUseCase? = null
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + Job()

    companion object {
        /**
         * One status write at a time, so languages translated side by side share the one row.
         */
        private val statusLock = Mutex()
    }


    /**
     * The offline branch needs both the source and target codes in downloadedModels, or the remote
     * clients are tried first. mlTranslate is the last fallback and always returns a list, so none
     * of the paths shown ends with null.
     */
    suspend fun translate(contentWithLNGCode: ContentWithLNGCode): List<AITranslation>? {
        val from = localConfig.languageFrom
        val to = localConfig.languageTo
        return if (localConfig.isOfflineMode
            && to.code in localConfig.downloadedModels
            && from.code in localConfig.downloadedModels) {
            mlTranslate(to.code, contentWithLNGCode)
        } else {
            val exResult = exTranslate(to.code, contentWithLNGCode)
            if (exResult != null) {
                exResult
            } else {
                val googleResult = backupTranslate(to.code, contentWithLNGCode)
                googleResult ?: mlTranslate(to.code, contentWithLNGCode)
            }

        }
    }

    private suspend fun mlTranslate(
        to: String,
        contentWithLNGCode: ContentWithLNGCode
    ): List<AITranslation> {
        Timber.d("translate with ML from = ${contentWithLNGCode.code} to = $to")
        Timber.d("$contentWithLNGCode")

        // 分段用的分隔符，拉丁文与其他语言不同
        val delimiter = if (to == "la") {
            "\nQWERTY\n"
        } else {
            "\n723416\n"
        }

        // The content holds segments joined by the delimiter, and each segment becomes one
        // AITranslation. For example, "a\n723416\nb" translated to any language other than "la"
        // gives two entries.
        val list = contentWithLNGCode.content.split(delimiter)


        // Content coded "und" is not translated: each segment is returned paired with itself.
        if (contentWithLNGCode.code == "und") {
            return list.map { AITranslation(it, it) }
        }

        val result = ArrayList<AITranslation>()
        // Segments are translated one after another, with a new MLTranslator for each segment.
        list.forEach {
            val translation = MLTranslator().translate(contentWithLNGCode.code, to, it)
            result.add(translation)
        }
        return result
    }

    private suspend fun exTranslate(
        to: String,
        contentWithLNGCode: ContentWithLNGCode
    ): List<AITranslation>? {
        // Only content whose code matches the configured source language goes to the ex client. A
        // mismatch returns null, so translate moves on to backupTranslate, which makes no such
        // check.
        if (localConfig.languageFrom.code != contentWithLNGCode.code) {
            return null
        }

        val translator = ExTranslator()
        val googleResult = googleTranslate(translator, to, contentWithLNGCode)
        if (googleResult != null) {
            Timber.d("translated with ex, from = ${contentWithLNGCode.code} to = $to")
            // The status is recorded only after a successful translation, and the lambda selects
            // the ex client's list in the shared row.
            saveStatus(translator) { it.exStatusList }
        }
        return googleResult
    }

    private suspend fun backupTranslate(
        to: String,
        contentWithLNGCode: ContentWithLNGCode
    ): List<AITranslation>? {
        val translator = BackupTranslator()
        val googleResult = googleTranslate(translator, to, contentWithLNGCode)
        if (googleResult != null) {
            Timber.d("translated with backup, from = ${contentWithLNGCode.code} to = $to")
            saveStatus(translator) { it.backupStatusList }
        }
        return googleResult
    }

    /**
     * Notes that the server the client reached answered now: the store's one row keeps, in the
     * client's list, each server address with the time of its last answer. Runs off the main
     * thread (the store reads block).
     */
    private suspend fun saveStatus(translator: GoogleTranslator, list: (IPServerStatus) -> ArrayList<IPStatus>) {
        val getStatus = getTranslateStatusUseCase ?: return
        // The host is resolved through DNS. If there is no host, or the lookup throws, runCatching
        // yields null and nothing is recorded.
        val address = translator.host?.let { runCatching { InetAddress.getByName(it).hostAddress }.getOrNull() } ?: return
        statusLock.withLock {
            // When no row exists, a fresh TranslateStatus is built and later inserted; otherwise
            // the stored row is updated. Calling collect runs the returned flow inside the lock.
            // If the needed insert or update use case is null, the change is not stored.
            val stored = getStatus().firstOrNull()
            val status = stored ?: TranslateStatus()
            val time = System.currentTimeMillis()
            list(status.ipServerStatus).run {
                // If the list holds an entry for address A, an answer from A only updates that
                // entry's time. An answer from address B appends a new entry for B with the
                // current time.
                firstOrNull { it.ipAddress == address }?.let { it.time = time } ?: add(IPStatus(address, time))
            }
            (if (stored == null) insertTranslateStatusUseCase?.invoke(listOf(status)) else updateTranslateStatusUseCase?.invoke(status))?.collect()
        }
    }

    private suspend fun googleTranslate(
        googleTranslator: IGoogleTranslator,
        to: String,
        contentWithLNGCode: ContentWithLNGCode
    ): List<AITranslation>? {
        val result = ArrayList<AITranslation>()

        // Content already in the target language skips the remote call, and the content serves as
        // both origin and result.
        val googleTranslation = if (contentWithLNGCode.code == localConfig.languageTo.code) {
            AITranslation(contentWithLNGCode.content, contentWithLNGCode.content)
        } else {
            googleTranslator.translate(to, contentWithLNGCode.content)
        }

        if (googleTranslation.failed) {
            return null
        }


        val delimiter = if (to == "la") {
            "\nQWERTY\n"
        } else {
            "\n723416\n"
        }

        // Both sides are split on the same delimiter. For example, an origin of "a\n723416\nb" and
        // a result that splits into two parts give the pairs (a, first part) and (b, second part).
        val originList = googleTranslation.origin.split(delimiter)
        val resultList = googleTranslation.result.splitResult(delimiter)

        // A segment count mismatch cannot be paired, so the method returns null and translate
        // falls back to the next client.
        if (originList.size != resultList.size) {
            Timber.d("originList.size ${originList.size} != resultList.size ${resultList.size} return null")
            return null
        }

        originList.forEachIndexed { index, s ->
            result.add(AITranslation(s, resultList[index]))
        }
        return result
    }

}
