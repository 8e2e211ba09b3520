package com.gartevia.game.widget.floating.listener

/**
 * Told by FloatDot on each layout whether the screen is in portrait.
 */
interface OnOrientationChangeListener {
    fun onChange(portrait: Boolean)
}
