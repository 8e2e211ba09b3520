package com.gartevia.game.service

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.gartevia.game.presentation.MainActivity
import com.gartevia.game.service.FloatKit.app
import com.gartevia.game.service.FloatKit.deliverCommands
import com.gartevia.game.service.FloatKit.waitUntil
import com.gartevia.game.service.FloatKit.window
import com.gartevia.game.widget.floating.FloatOptionBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class FloatServiceTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun homeStartsTheTranslatorWithConsentAndStopsIt() {
        ShadowSettings.setCanDrawOverlays(true)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("Start").performClick()
        scenario.onActivity {
            val consent = shadowOf(it).nextStartedActivityForResult
            shadowOf(it).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        }
        val start = shadowOf(app).nextStartedService
        assertEquals(FloatService.START_FOR_SHOW_FLOAT, start.getIntExtra(FloatService.START_FOR, 0))
        val controller = Robolectric.buildService(FloatService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        assertTrue(service.intentHolder.mediaProjectionIntent != null)
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        waitUntil { window<FloatOptionBar>() != null }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Stop").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Stop").performClick()
        deliverCommands(controller)
        waitUntil { window<FloatOptionBar>() == null }
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Start").fetchSemanticsNodes().isNotEmpty() }
        assertNull(service.intentHolder.mediaProjectionIntent)
    }
}
