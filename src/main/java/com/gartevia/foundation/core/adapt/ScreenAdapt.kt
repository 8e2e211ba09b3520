package com.gartevia.foundation.core.adapt

import android.app.Activity
import android.util.DisplayMetrics

/**
 * Scales the activity's density so that the screen is [DESIGN_WIDTH_DP] dp wide whatever the
 * device, keeping the user's font scale.
 */
object ScreenAdapt {
    private const val DESIGN_WIDTH_DP = 360f

    fun setCustomDensity(activity: Activity) {
        val appMetrics = activity.application.resources.displayMetrics
        val targetDensity = appMetrics.widthPixels / DESIGN_WIDTH_DP
        val fontScale = appMetrics.scaledDensity / appMetrics.density
        activity.resources.displayMetrics.apply {
            density = targetDensity
            scaledDensity = targetDensity * fontScale
            densityDpi = (DisplayMetrics.DENSITY_DEFAULT * targetDensity).toInt()
        }
    }
}
