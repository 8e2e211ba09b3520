package com.gartevia.game.data.vo

/**
 * The real size of the default display in pixels; 0 x 0 until the app init measures it.
 */
data class ScreenInfo(val width: Int = 0, val height: Int = 0)
