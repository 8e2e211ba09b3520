package com.gartevia.game.core.reward

/**
 * Whether a screen opened from the floating window (reward ad, upgrade) is up. The floating
 * service brings its tap ball back on DISMISSED.
 */
enum class RewardStatus {
    SHOWING,
    DISMISSED
}
