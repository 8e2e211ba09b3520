package com.gartevia.game.utils

import android.content.Context

object DensityUtils {
    /**
     * dp to whole px at the screen's density, rounded to the nearest pixel: 2 dp at density 2.75 is 6 px.
     */
    fun dip2px(context: Context, dpValue: Int): Int =
        (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
