package com.gartevia.game.service

import com.gartevia.game.data.vo.LanguageVO
import kotlinx.coroutines.launch

internal class ToLanguageChangeHandler(private val service: FloatService) {
    /**
     * Returns at once; the update runs later inside service.scope and is never awaited.
     */
    operator fun invoke(language: LanguageVO) {
        service.scope.launch { LanguageBarToUpdate(service, language)() }
    }
}

/**
 * FloatService's collector of the target language: the option bar follows it.
 */
internal fun toLanguageCollector(service: FloatService): suspend (LanguageVO) -> Unit =
    { ToLanguageChangeHandler(service)(it) }
