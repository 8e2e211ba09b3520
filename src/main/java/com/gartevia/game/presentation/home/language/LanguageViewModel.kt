/*
 * Holds the chosen source and target languages as Compose state seeded from LocalConfig, writing
 * each change back to LocalConfig so both stay equal, and tracks whether the floating bubble is
 * showing once init starts collecting.
 */
package com.gartevia.game.presentation.home.language

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.domain.usecase.FloatUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LanguageViewModel @Inject constructor(
    val localConfig: LocalConfig,
    private val floatUseCase: FloatUseCase
) : ViewModel() {

    /**
     * Read once at construction, so later changes made to LocalConfig elsewhere do not show up
     * here.
     */
    var languageFrom: LanguageVO by mutableStateOf(localConfig.languageFrom)
    var languageTo: LanguageVO by mutableStateOf(localConfig.languageTo)

    var isBubbleShowing by mutableStateOf(false)

    /**
     * Until this is called, isBubbleShowing stays false; the collection runs in viewModelScope and
     * stops when the ViewModel is cleared.
     */
    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            // Mirror the floating bubble's visibility into the UI state
            floatUseCase()
                .toFlow(true)
                .collectLatest { isBubbleShowing = it }
        }
    }

    fun updateTranslateFrom(languageVO: LanguageVO) {
        languageFrom = languageVO
        localConfig.languageFrom = languageVO
    }

    fun updateTranslateTo(languageVO: LanguageVO) {
        languageTo = languageVO
        localConfig.languageTo = languageTo
    }

}
