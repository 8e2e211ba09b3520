/*
 * A small floating dot whose overlay window is anchored at the top end of the screen. While it is
 * attached, it listens to every global layout pass and reports through onOrientationChangeListener
 * whether its on-screen left edge is less than the display's real width.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import com.gartevia.game.databinding.DotBinding
import com.gartevia.game.widget.floating.listener.OnOrientationChangeListener

class FloatDot : FloatLayout, ViewTreeObserver.OnGlobalLayoutListener {
    constructor(context: Context) : super(context) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initWith(context)
    }

    private fun initWith(c: Context) {
        DotBinding.inflate(LayoutInflater.from(c), this, true)
    }

    var onOrientationChangeListener: OnOrientationChangeListener? = null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with the removal in onDetachedFromWindow, so layouts are observed only
        // while the view is attached.
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val size = Point()
        display.getRealSize(size)
        val location = intArrayOf(0, 0)
        getLocationOnScreen(location)
        onOrientationChangeListener?.onChange(location[0] < size.x)
    }

    override fun windowGravity(): Int {
        // Because this is not Gravity.START, FloatLayout's onLayout starts the window at x 0, an
        // offset measured from the end edge.
        return Gravity.END or Gravity.TOP
    }
}
