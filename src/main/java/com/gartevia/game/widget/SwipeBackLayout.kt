/*
 * Tracks a sideways drag on the first child. Interception records where the finger went down and
 * takes over the gesture once a move passes the touch slop. onTouchEvent then shifts the child by
 * the drag distance and reports the progress. On release the child either stays shifted while the
 * listener hears it finished, or snaps back to zero.
 */
package com.gartevia.game.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Lets its content be swiped sideways; a swipe past half the width finishes, a shorter one springs
 * back.
 */
class SwipeBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var swipeBackListener: OnSwipeBackListener? = null

    fun setSwipeBackListener(listener: OnSwipeBackListener) {
        swipeBackListener = listener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) downX = event.x
        // Returns true only for a move more than touchSlop pixels from downX, so taps and small
        // jitters still reach the children.
        return event.actionMasked == MotionEvent.ACTION_MOVE && abs(event.x - downX) > touchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val content = getChildAt(0)
        val dx = event.x - downX
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                content?.translationX = dx
                swipeBackListener?.onViewPositionChanged(content, abs(dx) / width, SWIPE_BACK_FACTOR)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // On a 1080 px wide layout the threshold is 540 px, so a release at dx 600
                // finishes and one at 400 resets.
                val isEnd = abs(dx) > width * SWIPE_BACK_FACTOR
                if (isEnd) swipeBackListener?.onViewSwipeFinished(content, true) else content?.translationX = 0f
            }
        }
        return true
    }

    interface OnSwipeBackListener {
        fun onViewPositionChanged(mView: View?, swipeBackFraction: Float, swipeBackFactor: Float)
        fun onViewSwipeFinished(mView: View?, isEnd: Boolean)
    }

    companion object {
        const val SWIPE_BACK_FACTOR = 0.5f
    }
}
