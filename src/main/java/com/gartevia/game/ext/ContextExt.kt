package com.gartevia.game.ext

import android.content.Context
import android.content.Intent
import com.gartevia.game.service.FloatService

/**
 * Sends the floating translator service a command: 1 show, 2 stop, 3 the capture consent changed.
 */
fun Context.startFloatServiceFor(startFor: Int) {
    startService(Intent(this, FloatService::class.java).putExtra(FloatService.START_FOR, startFor))
}

/**
 * The height of the system navigation bar, 0 where there is none.
 */
fun Context.getNavigationBarHeight(): Int {
    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
