/*
 * Starts an offline model download for a LanguageVO, mapping its code to a model code for
 * OfflineModelManager.download.
 */
package com.gartevia.game.domain.usecase.offlinemodels

import com.gartevia.game.core.offlinemodels.OfflineModelManager
import com.gartevia.game.data.vo.LanguageVO
import javax.inject.Inject

class DownloadModelUseCase @Inject constructor(private val offlineModelManager: OfflineModelManager) {
    /**
     * Traditional Chinese is translated with the Chinese model.
     */
    operator fun invoke(languageVO: LanguageVO) =
        offlineModelManager.download(if (languageVO.code == "zh-TW") "zh" else languageVO.code)
}
