package com.gartevia.game.widget.floating

import android.graphics.RectF

/**
 * What the auto-mode area selector reports.
 */
interface OptionBarListener {
    fun onClose()
    fun onDone(rectF: RectF)
    fun onDismissOnOrientationChanged()
}
