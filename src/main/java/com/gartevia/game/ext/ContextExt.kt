package com.gartevia.game.ext

import android.content.Context
import android.content.Intent

/**
 * Sends the floating translator service a command: 1 show, 2 stop, 3 the capture consent changed.
 */
fun Context.startFloatServiceFor(startFor: Int) {
    val intent = Intent().setClassName(this, "com.gartevia.game.service.FloatService")
        .putExtra("start_for", startFor)
    startService(intent)
}
