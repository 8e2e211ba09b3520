/*
 * Initializes shooter with the held projection intent and returns init's result; a null intent
 * makes this throw.
 */
package com.gartevia.game.service

/** 申请到权限后初始化Shooter */
suspend fun mediaProjectionShooterInit(
    service: FloatService
): Boolean {
    return service.shooter.init(
        service,
        service.mediaProjectionIntentHolder.mediaProjectionIntent!!
    )
}
