/*
 * Contract for translating content into the language code given as to.
 */
package com.gartevia.game.core.translate

import com.gartevia.game.data.vo.translate.AITranslation

interface IGoogleTranslator {
    suspend fun translate(to: String, content: String): AITranslation
}
