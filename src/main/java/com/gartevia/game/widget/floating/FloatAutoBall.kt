/*
 * Shows a floating ball that toggles between running and paused. A tap reports the action to
 * `floatAutoListener` and then flips `paused`, and the icon shows what the next tap will do. A
 * long press asks the listener for the option bar. The ball starts unpaused, and one second after
 * setup it shows the pause icon unless it has been paused by then. `pause()` changes the state
 * from outside without calling the listener.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import com.gartevia.game.R
import com.gartevia.game.databinding.FloatAutoBallBinding

class FloatAutoBall : FloatingView {

    interface FloatAutoListener {
        fun onStart()
        fun onPause()
        fun onShowOptionBar()
    }

    private var paused = false
    var floatAutoListener: FloatAutoListener? = null
    private lateinit var binding: FloatAutoBallBinding

    constructor(context: Context) : super(context) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWith(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initWith(context)
    }

    private fun initWith(context: Context) {
        val binding = FloatAutoBallBinding.inflate(LayoutInflater.from(context), this, true)
        // The branch reads `paused` before the flip below. For example, when paused it calls
        // `onStart`, sets the pause icon, and then `paused` becomes false.
        binding.btnAuto.setOnClickListener {
            if (paused) {
                floatAutoListener?.onStart()
                this.binding.ivAuto.setImageResource(R.drawable.ic_float_pause)
            } else {
                floatAutoListener?.onPause()
                this.binding.ivAuto.setImageResource(R.drawable.ic_float_start)
            }
            paused = !paused
        }
        binding.btnAuto.setOnLongClickListener {
            floatAutoListener?.onShowOptionBar()
            // Returning true consumes the long press.
            return@setOnLongClickListener true
        }
        this.binding = binding
        // If the ball was paused within this second, by `pause()` or by a tap, the start icon is
        // kept.
        postDelayed({
            if (!paused) this.binding.ivAuto.setImageResource(R.drawable.ic_float_pause)
        }, 1000L)
    }

    /**
     * No listener callback fires here, so the next tap calls `onStart`.
     */
    fun pause() {
        paused = true
        binding.ivAuto.setImageResource(R.drawable.ic_float_start)
    }

    /**
     * `FLAG_NOT_FOCUSABLE` leaves key input to the windows behind the ball.
     */
    override fun flags(): Int =
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
}
