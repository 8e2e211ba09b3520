/*
 * Shows the service's tap ball only when the reward status is DISMISSED; any other status does
 * nothing.
 */
package com.gartevia.game.service

import com.gartevia.game.core.reward.RewardStatus

internal class ShowTapBallIfDismissed(
    private val service: FloatService,
    private val status: RewardStatus
) {
    suspend operator fun invoke() {
        if (status == RewardStatus.DISMISSED) service.showTapBall()
    }
}
