/*
 * Pairs a language name string with a Float score.
 */
package com.gartevia.game.data.vo

data class Language(
    val language:String,
    val score: Float
)
