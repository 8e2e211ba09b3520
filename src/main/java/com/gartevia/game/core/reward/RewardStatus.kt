package com.gartevia.game.core.reward

/**
 * Where the reward screen is: showing, or closed again.
 */
enum class RewardStatus {
    SHOWING, DISMISSED
}
