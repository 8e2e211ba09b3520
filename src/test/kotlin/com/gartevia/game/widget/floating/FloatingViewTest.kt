/*
 * Robolectric tests of floating overlay windows, driven by touch events built by hand. idle() runs
 * the main looper for one second, so posted show, dismiss and snap work completes between steps.
 * One test shows a ball again after dismissing it and checks that a drag still snaps it to the
 * left edge. The other checks that a small jitter on a draggable window still counts as a click on
 * its child.
 */
package com.gartevia.game.widget.floating

import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import java.time.Duration
import com.gartevia.game.service.FloatKit.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The overlay windows' rules: showing, dismissing and dragging. */
@RunWith(RobolectricTestRunner::class)
class FloatingViewTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun View.touch(action: Int, x: Float, y: Float) {
        // Down time and event time are both the current uptime; the trailing 0 is the meta state.
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
        dispatchTouchEvent(event)
        // recycle() returns the event to MotionEvent's pool after dispatch.
        event.recycle()
    }

    @Test
    fun aWindowShownAgainAfterItsDismissalAppearsAndStillSnapsToTheEdge() {
        val ball = FloatTapBall(app).apply {
            setDraggable(true).setBorderSizeChained(12).setWindowGravity(Gravity.LEFT).setSidePattern(FloatSidePattern.AUTO_HORIZONTAL)
        }
        ball.show()
        idle()
        ball.dismiss()
        idle()
        // Showing again after dismiss must work, which the visibility check and the drag below
        // confirm.
        ball.show()
        idle()
        assertEquals(View.VISIBLE, ball.visibility)

        // The drag moves 150 px right from x 50; AUTO_HORIZONTAL pulls it back to the left edge,
        // where x is the border of 12.
        ball.touch(MotionEvent.ACTION_DOWN, 50f, 400f)
        ball.touch(MotionEvent.ACTION_MOVE, 200f, 400f)
        ball.touch(MotionEvent.ACTION_UP, 200f, 400f)
        idle()
        assertEquals(12, ball.windowLayoutParams.x)
    }

    @Test
    fun aDraggableWindowKeepsItsChildsClickThroughAJitter() {
        // setDraggable's result is cast back to FloatingView so that addView and show can be
        // called on it.
        val window = FloatingView(app).setDraggable(true) as FloatingView
        var clicked = false
        val child = View(app).apply { setOnClickListener { clicked = true } }
        window.addView(child, FrameLayout.LayoutParams(100, 100))
        window.show()
        idle()
        window.touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        // A move of 2 px by 1 px is small enough to stay a tap, so the UP delivers the child's
        // click.
        window.touch(MotionEvent.ACTION_MOVE, 52f, 51f)
        window.touch(MotionEvent.ACTION_UP, 52f, 51f)
        idle()
        assertTrue(clicked)
    }
}
