/*
 * Passes a LanguageVO straight to LanguageManager.updateToLanguage, with no check or mapping of
 * its own.
 */
package com.gartevia.game.domain.usecase.language

import com.gartevia.game.core.language.LanguageManager
import com.gartevia.game.data.vo.LanguageVO
import javax.inject.Inject

class UpdateToLanguageUseCase @Inject constructor(private val languageManager: LanguageManager) {
    operator fun invoke(languageVO: LanguageVO) = languageManager.updateToLanguage(languageVO)
}
