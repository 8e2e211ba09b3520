/*
 * Drives the settings part of the home screen. The capture interval stepper must stay between 1
 * and 10 seconds and be written to LocalConfig. The Rate us, Feedback and Privacy policy rows are
 * each checked by the intent Robolectric records as started.
 */
package com.gartevia.game.presentation.home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.gartevia.foundation.utils.DeviceUtils
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeSettingsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val localConfig = LocalConfig(app)

    @Test
    fun intervalStepsWithinOneToTenAndIsStored() {
        ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("1s").performScrollTo()
        // The - and + icons are the screen's only clickable images
        val steppers = rule.onAllNodes(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image))
        // Pressing minus at 1s must leave it at 1s, which shows that the lower bound holds.
        steppers[0].performClick()
        rule.onNodeWithText("1s").assertExists()
        // Ten presses of plus from 1 would reach 11 without a cap, so seeing 10s proves the upper
        // bound.
        repeat(10) { steppers[1].performClick() }
        rule.onNodeWithText("10s").assertExists()
        // The value is read through this test's own LocalConfig instance, so it must have been
        // stored and not just shown.
        assertEquals(10, localConfig.timeInterval)
    }

    @Test
    fun rateUsFeedbackAndPrivacyRowsStartTheirIntents() {
        val listing = Uri.parse("http://play.google.com/store/apps/details?id=${app.packageName}")
        // A store or browser that takes the listing, which rateUs looks for before starting it
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, listing),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "store"; name = "Store" } }
        )
        ActivityScenario.launch(MainActivity::class.java)
        // Clicks a row and takes the next started activity intent from Robolectric's queue.
        fun open(row: String): Intent {
            rule.onNodeWithText(row).performScrollTo().performClick()
            return shadowOf(app).nextStartedActivity
        }
        assertEquals(listing, open("Rate us").data)
        val mail = open("Feedback")
        // Feedback reaches mail apps through the intent's selector, whose data is the bare mailto
        // scheme.
        assertEquals(Uri.parse("mailto:"), mail.selector!!.data)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must carry the app version and the device name; if the check fails, the body
        // itself is the message.
        assertTrue(body, "2.0.7" in body && DeviceUtils.getDeviceName() in body)
        assertEquals(Intent.ACTION_VIEW, open("Privacy policy").action)
    }
}
