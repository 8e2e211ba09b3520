package com.gartevia.foundation.ext

import android.content.Context

/**
 * dp to px at the screen's density.
 */
fun Number.toPx(context: Context): Float = toFloat() * context.resources.displayMetrics.density
