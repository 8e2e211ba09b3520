package com.gartevia.game.service

internal class InitShooterSuspend(
    private val service: FloatService
) {
    /**
     * Throws NullPointerException if mediaProjectionIntent has not been set before this runs.
     */
    suspend operator fun invoke() = service.shooter.init(
        service,
        service.mediaProjectionIntentHolder.mediaProjectionIntent!!
    )
}

/**
 * Starts the shooter with the held grant; false when the grant gives no capture.
 */
internal suspend fun FloatService.initSucceed(): Boolean = InitShooterSuspend(this)()
