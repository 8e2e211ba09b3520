/*
 * Switches to the main dispatcher and runs UpdateBarFromLanguage there, so the option bar gets the
 * new source language on the main thread.
 */
package com.gartevia.game.service

import com.gartevia.game.data.vo.LanguageVO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LanguageBarFromUpdate(
    private val service: FloatService,
    private val language: LanguageVO
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { UpdateBarFromLanguage(service, language)() }
    }
}
