package com.gartevia.game.service

import com.gartevia.game.core.reward.RewardStatus
import kotlinx.coroutines.launch

internal class RewardStatusHandler(private val service: FloatService) {
    /**
     * Non-suspending entry point: it launches in service.scope and does not wait.
     */
    operator fun invoke(status: RewardStatus) {
        service.scope.launch { RewardStatusUpdate(service, status)() }
    }
}

/**
 * FloatService's collector of the reward status: the tap ball comes back when the reward screen
 * closes.
 */
internal fun rewardStatusCollector(service: FloatService): suspend (RewardStatus) -> Unit =
    { RewardStatusHandler(service)(it) }
