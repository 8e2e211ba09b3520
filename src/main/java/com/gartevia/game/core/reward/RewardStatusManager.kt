package com.gartevia.game.core.reward

import com.gartevia.game.core.producer.MutableProducer
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The reward screen's status, app-wide: the reward and upgrade screens set it, the floating service
 * follows it to bring the tap ball back.
 */
@Singleton
class RewardStatusManager @Inject constructor() {
    val rewardStatusProducer = MutableProducer<RewardStatus>()

    fun updateFloatStatus(status: RewardStatus) {
        rewardStatusProducer.update(status)
    }
}
