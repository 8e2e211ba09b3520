/*
 * A floating tap button that never takes focus. A tap calls onTap, a long press calls
 * onShowOptionBar, and dismissal is passed on to the listener as onDismiss.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import com.gartevia.game.databinding.FloatTapBallBinding

class FloatTapBall : FloatingView {
    private lateinit var binding: FloatTapBallBinding
    var floatTapListener: FloatTapListener? = null

    /**
     * With FLAG_NOT_FOCUSABLE, focus and key input stay with the window beneath. LAYOUT_IN_SCREEN
     * and LAYOUT_NO_LIMITS let the ball be placed anywhere on the screen, even past its edges.
     */
    override fun flags(): Int = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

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

    private fun initWith(context: Context) {
        binding = FloatTapBallBinding.inflate(LayoutInflater.from(context), this, true)

        binding.btnTap.setOnClickListener {
            floatTapListener?.onTap()
        }
        // Returning true consumes the long press, so the click listener does not also fire onTap.
        binding.btnTap.setOnLongClickListener {
            floatTapListener?.onShowOptionBar()
            true
        }
    }

    /**
     * The base dismissal runs first, then the listener is told; with no listener set, only the
     * base dismissal happens.
     */
    override fun onDismiss() {
        super.onDismiss()
        floatTapListener?.onDismiss()
    }

    interface FloatTapListener {
        fun onDismiss()
        fun onTap()
        fun onShowOptionBar()
    }
}
