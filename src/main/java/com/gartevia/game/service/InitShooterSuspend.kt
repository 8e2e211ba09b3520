/*
 * Initializes the service's shooter with its stored media projection intent.
 */
package com.gartevia.game.service

internal class InitShooterSuspend(
    private val service: FloatService
) {
    /**
     * Throws NullPointerException if that intent is still null.
     */
    suspend operator fun invoke() = service.shooter.init(
        service,
        service.mediaProjectionIntentHolder.mediaProjectionIntent!!
    )
}
