/*
 * Exposes LanguageManager's toLanguage producer so callers can read or observe the chosen
 * LanguageVO.
 */
package com.gartevia.game.domain.usecase.language

import com.gartevia.game.core.language.LanguageManager
import com.gartevia.game.core.producer.Producer
import com.gartevia.game.data.vo.LanguageVO
import javax.inject.Inject

class GetToLanguageUseCase @Inject constructor(private val languageManager: LanguageManager) {
    operator fun invoke(): Producer<LanguageVO> = languageManager.toLanguage
}
