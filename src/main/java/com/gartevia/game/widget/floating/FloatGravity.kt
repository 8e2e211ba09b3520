package com.gartevia.game.widget.floating

/**
 * The side of the screen a FloatLayout starts at.
 */
enum class FloatGravity {
    LEFT, CENTER, RIGHT
}
