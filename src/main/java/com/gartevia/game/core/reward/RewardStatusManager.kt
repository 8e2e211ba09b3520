package com.gartevia.game.core.reward

import com.gartevia.game.core.producer.MutableProducer
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The reward and upgrade screens report their status here; FloatService observes it.
 */
@Singleton
class RewardStatusManager @Inject constructor() {
    val rewardStatusProducer = MutableProducer<RewardStatus>()

    fun updateFloatStatus(status: RewardStatus) {
        rewardStatusProducer.update(status)
    }
}
