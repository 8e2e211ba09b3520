/*
 * A floating bubble with a translate button and a stop button that starts hidden, built on
 * FloatLayout for window placement and dragging. Tapping translate calls
 * bubbleListener.onTranslate, while a long press toggles an options state that reveals the stop
 * card. Tapping stop logs a dismiss event and then calls onDismissRequest on the listener.
 * optionShowing records which state is on screen, and only showOption and hideOption change it.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.R
import com.gartevia.game.core.analytics.Analytics
import com.gartevia.game.databinding.BubbleBinding
import com.gartevia.game.utils.DensityUtils

class FloatBubble : FloatLayout {

    constructor(context: Context) : super(context) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initWith(context)
    }

    /**
     * Every constructor sets this through initWith, so it is ready before any click handler can
     * run.
     */
    private lateinit var binding: BubbleBinding

    var bubbleListener: BubbleListener? = null

    /**
     * While this is true, a tap on translate closes the options instead of translating.
     */
    private var optionShowing = false

    private fun hideOption() {
        binding.btnTranslate.setPadding(DensityUtils.dip2px(context, 0))
        binding.btnTranslate.setImageResource(R.drawable.ic_translate)
        val transition = AutoTransition().apply {
            duration = 150L
            interpolator = AccelerateDecelerateInterpolator()
        }
        // This is started before the layout change so that shrinking circleRadius animates over
        // 150 ms instead of jumping.
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
        binding.cardStop.updateLayoutParams<ConstraintLayout.LayoutParams> { circleRadius = 0.toPx(context).toInt() }
        optionShowing = false
    }

    private fun initWith(context: Context) {
        binding = BubbleBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnTranslate.setOnClickListener {
            if (optionShowing) {
                hideOption()
            } else {
                bubbleListener?.onTranslate()
            }
        }
        binding.btnTranslate.setOnLongClickListener {
            if (optionShowing) {
                hideOption()
            } else {
                showOption()
            }
            // Returning true consumes the long press, so the normal click does not also fire when
            // the finger lifts.
            true
        }
        binding.btnStop.setOnClickListener {
            Analytics.logDismiss()
            bubbleListener?.onDismissRequest()
        }
    }

    private fun showOption() {
        binding.btnTranslate.setPadding(DensityUtils.dip2px(context, 10))
        binding.btnTranslate.setImageResource(R.drawable.ic_bubble_back)
        val transition = AutoTransition().apply {
            duration = 150L
            interpolator = AccelerateDecelerateInterpolator()
        }
        TransitionManager.beginDelayedTransition(binding.rootLayout, transition)
        // Setting cardStop's circular-constraint radius to 48 pushes it out into view, and
        // hideOption sets the radius back to 0.
        binding.cardStop.updateLayoutParams<ConstraintLayout.LayoutParams> { circleRadius = 48.toPx(context).toInt() }
        optionShowing = true
    }

    interface BubbleListener {
        fun onTranslate()
        fun onDismissRequest()
    }

}
