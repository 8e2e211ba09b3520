/*
 * Pairs a required content string with a required code string.
 */
package com.gartevia.game.data.vo

data class ContentWithLNGCode(
    val content:String,
    val code:String,
)
