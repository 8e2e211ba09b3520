/*
 * Launches RecordPermissionActivity from the service.
 */
package com.gartevia.game.service

import android.content.Intent
import com.gartevia.game.presentation.RecordPermissionActivity

/** 启动录屏授权页面 */
suspend fun mediaProjectionIntentStart(
    service: FloatService
) {
    val intent = Intent(service, RecordPermissionActivity::class.java)
    // Needed because a Service context has no task of its own, so the activity must start in a new
    // one.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    service.startActivity(intent)
}
