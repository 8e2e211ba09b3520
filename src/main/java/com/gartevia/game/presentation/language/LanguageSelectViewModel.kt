/*
 * Backs a language picker: the chosen source and target languages are Compose state seeded from
 * local config, and each setter writes both the state and the config so the choice persists. The
 * option lists are built once at construction, with the stored choice placed first.
 */
package com.gartevia.game.presentation.language

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.data.vo.LanguageVO
import javax.inject.Inject

class LanguageSelectViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    var selectedFromLanguageVO by mutableStateOf(localConfig.languageFrom)
    var selectedToLanguageVO by mutableStateOf(localConfig.languageTo)

    /**
     * Removing by code before inserting avoids a duplicate entry, so with ja stored, a list [en,
     * ja, zh] becomes [ja, en, zh]; later setter calls leave both lists unchanged.
     */
    var fromLanguageList: List<LanguageVO> = LanguageConstant.Language.languageFrom.toMutableList()
        .apply {
            removeAll { it.code == selectedFromLanguageVO.code }
            add(0, selectedFromLanguageVO)
        }
    var toLanguageList: List<LanguageVO> = LanguageConstant.Language.language.toMutableList()
        .apply {
            removeAll { it.code == selectedToLanguageVO.code }
            add(0, selectedToLanguageVO)
        }

    /**
     * Re-read from remote config on each access.
     */
    val trailCount
        get() = remoteConfig.trailCount

    fun setLanguageFrom(languageVO: LanguageVO) {
        selectedFromLanguageVO = languageVO
        localConfig.languageFrom = languageVO
    }

    fun setLanguageTo(languageVO: LanguageVO) {
        selectedToLanguageVO = languageVO
        localConfig.languageTo = languageVO
    }

    fun shouldShowHint(languageVO: LanguageVO): Boolean {
        return !localConfig.billingStatus.isPro() && (languageVO.code == "zh" || languageVO.code == "ja" || languageVO.code == "ko")
    }
}
