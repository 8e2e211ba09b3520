/*
 * Passes the source language to the option bar; nothing happens while floatOptionBar is null.
 */
package com.gartevia.game.service

import com.gartevia.game.data.vo.LanguageVO

internal class UpdateBarFromLanguage(
    private val service: FloatService,
    private val language: LanguageVO
) {
    suspend operator fun invoke() {
        service.floatOptionBar?.updateFromLanguage(language)
    }
}
