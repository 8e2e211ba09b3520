/*
 * Switches to the main dispatcher and runs ShowTapBallIfDismissed with the reward status, so any
 * tap ball change happens on the main thread.
 */
package com.gartevia.game.service

import com.gartevia.game.core.reward.RewardStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RewardStatusUpdate(
    private val service: FloatService,
    private val status: RewardStatus
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { ShowTapBallIfDismissed(service, status)() }
    }
}
