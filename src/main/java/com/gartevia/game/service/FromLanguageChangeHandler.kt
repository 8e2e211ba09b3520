package com.gartevia.game.service

import com.gartevia.game.data.vo.LanguageVO
import kotlinx.coroutines.launch

internal class FromLanguageChangeHandler(private val service: FloatService) {
    /**
     * Returns at once; the update runs later inside service.scope and is never awaited.
     */
    operator fun invoke(language: LanguageVO) {
        service.scope.launch { LanguageBarFromUpdate(service, language)() }
    }
}

/**
 * FloatService's collector of the source language: the option bar follows it.
 */
internal fun fromLanguageCollector(service: FloatService): suspend (LanguageVO) -> Unit =
    { FromLanguageChangeHandler(service)(it) }
