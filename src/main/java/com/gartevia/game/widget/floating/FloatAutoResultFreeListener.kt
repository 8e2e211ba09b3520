/*
 * Callbacks reporting area resets, drag and drop, and changes in run state.
 */
package com.gartevia.game.widget.floating

import android.graphics.RectF

interface FloatAutoResultFreeListener {
    fun onReset(rectF: RectF)
    fun onClose()
    fun onDrag()
    fun onDrop()
    fun onStart()
    fun onPause()
}
