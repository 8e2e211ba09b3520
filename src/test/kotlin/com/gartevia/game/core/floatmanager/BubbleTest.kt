/*
 * Drives FloatManager's singleton through one full bubble lifecycle and checks the side effects
 * after each step. The notification service starts and later stops, the status producer turns true
 * and then false, and the windows list grows to one bubble and one dot before it empties.
 */
package com.gartevia.game.core.floatmanager

import android.os.Looper
import android.view.View
import com.gartevia.game.R
import com.gartevia.game.presentation.result.ResultActivity
import com.gartevia.game.service.FloatKit.windows
import com.gartevia.game.service.NotificationService
import com.gartevia.game.widget.floating.FloatBubble
import com.gartevia.game.widget.floating.FloatDot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The bubble of the result screen's pipeline: FloatManager shows it with its orientation dot,
 * the bubble's translate opens ResultActivity, its stop removes both.
 */
@RunWith(RobolectricTestRunner::class)
class BubbleTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun showBubbleAddsBubbleAndDotUntilStopDismissesThem() {
        val manager = FloatManager.getInstance()
        manager.showBubble()
        // Idling the main looper runs any main-thread work queued by showBubble before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(NotificationService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertEquals(true, manager.floatStatusProducer.getCurrentValue())
        // single also asserts that exactly one bubble window exists.
        val bubble = windows().filterIsInstance<FloatBubble>().single()
        assertEquals(1, windows().filterIsInstance<FloatDot>().size)

        // A plain tap must open the result screen; nextStartedActivity takes that intent off
        // Robolectric's queue.
        bubble.findViewById<View>(R.id.btn_translate).performClick()
        assertEquals(ResultActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // A long press swings out the stop button
        bubble.findViewById<View>(R.id.btn_translate).performLongClick()
        bubble.findViewById<View>(R.id.btn_stop).performClick()
        // The dismissal is idled as well before the empty windows list and the stopped service are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(windows().isEmpty())
        assertEquals(NotificationService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        assertEquals(false, manager.floatStatusProducer.getCurrentValue())
    }
}
