/*
 * Click handler for the offline option: once the models are downloaded it turns offline mode on
 * and hides the not-downloaded dialog, otherwise it asks the view model to download each missing
 * model.
 */
package com.gartevia.game.presentation.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.gartevia.game.data.vo.LanguageVO

/**
 * The two Boolean flags are fixed when the object is built, while the State values are read fresh
 * on each click.
 */
class DownloadOrEnableOfflineAction(
    private val downloaded: Boolean,
    private val viewModel: HomeViewModel,
    private val downloading: Boolean,
    private val showOfflineNotDownloadDialog: MutableState<Boolean>,
    private val fromDownloaded: State<Boolean>,
    private val languageFrom: State<LanguageVO>,
    private val toDownloaded: State<Boolean>,
    private val languageTo: State<LanguageVO>
) : () -> Unit {
    override fun invoke() {
        if (downloaded) {
            viewModel.updateOfflineMode(true)
            showOfflineNotDownloadDialog.value = false
        } else {
            // While a download runs, clicks return early and make no further downloadModel calls.
            if (downloading) return
            if (!fromDownloaded.value) viewModel.downloadModel(languageFrom.value)
            if (!toDownloaded.value) viewModel.downloadModel(languageTo.value)
        }
    }
}
