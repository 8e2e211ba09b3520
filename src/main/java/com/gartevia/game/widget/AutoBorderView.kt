/*
 * Draws a rounded, stroked outline around the rectangle given to setBorder. Until setBorder is
 * called, the rectangle is empty.
 */
package com.gartevia.game.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.gartevia.foundation.ext.toPx

/**
 * Frames the area auto mode translates.
 */
class AutoBorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val border = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#FD5173")
        strokeWidth = 2.toPx(context)
    }

    fun setBorder(rectF: RectF) {
        // Copies the values into the view's own rect, so the caller can reuse its RectF.
        // invalidate() then schedules a redraw.
        border.set(rectF)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Uses the same radius for both corner axes, so every corner is circular.
        canvas.drawRoundRect(border, 6.toPx(context), 6.toPx(context), paint)
    }
}
