/*
 * Pairs a content string with a code string as plain data.
 */
package com.gartevia.game.data.vo.translate

data class ContentWithLNGCode(
    val content: String,
    val code: String
)
