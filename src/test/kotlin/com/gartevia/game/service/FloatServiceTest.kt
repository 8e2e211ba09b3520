/*
 * Tests FloatService, the foreground service behind the floating windows, from both ends. It
 * covers home starting and stopping the service after capture consent, the option bar's language
 * picker writing the shared settings, and tap mode asking for consent again when no grant is held.
 * Services are built with Robolectric controllers. Commands the app sends later are handed over
 * through deliverCommands, since Robolectric only records started services. Consent is answered by
 * building RecordPermissionActivity from the recorded intent and feeding its result back.
 */
package com.gartevia.game.service

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.core.reward.RewardStatus
import com.gartevia.game.presentation.MainActivity
import com.gartevia.game.presentation.RecordPermissionActivity
import com.gartevia.game.service.FloatKit.showScreen
import com.gartevia.game.service.FloatKit.startService
import com.gartevia.game.widget.LanguagePicker
import com.gartevia.game.widget.floating.FloatResult
import com.gartevia.game.widget.floating.FloatTapBall
import com.gartevia.game.widget.floating.FloatToast
import org.robolectric.android.controller.ServiceController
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
        // Grants the overlay permission the floating windows need before home is opened.
        ShadowSettings.setCanDrawOverlays(true)
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("Start").performClick()
        scenario.onActivity {
            val consent = shadowOf(it).nextStartedActivityForResult
            // The consent request is answered with RESULT_OK; home then records the service start
            // that is read back below.
            shadowOf(it).receiveResult(consent.intent, Activity.RESULT_OK, Intent())
        }
        val start = shadowOf(app).nextStartedService
        assertEquals(FloatService.START_FOR_SHOW_FLOAT, start.getIntExtra(FloatService.START_FOR, 0))
        // Robolectric does not run a started service, so it is built here from the recorded
        // intent.
        val controller = Robolectric.buildService(FloatService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        // The projection grant must have reached the service's intentHolder, and the service must
        // have gone to the foreground.
        assertTrue(service.intentHolder.mediaProjectionIntent != null)
        assertTrue(shadowOf(service).lastForegroundNotification != null)
        waitUntil { window<FloatOptionBar>() != null }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Stop").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Stop").performClick()
        // Stop on home sends a command; delivering it makes the service remove its bar and stop
        // itself.
        deliverCommands(controller)
        waitUntil { window<FloatOptionBar>() == null }
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Start").fetchSemanticsNodes().isNotEmpty() }
        // The grant the service held is cleared after destroy.
        assertNull(service.intentHolder.mediaProjectionIntent)
        // The stopped service no longer follows the reward status
        service.rewardStatusManager.updateFloatStatus(RewardStatus.DISMISSED)
        // A short real sleep and an idle give any late reaction time to show before the test
        // asserts that no tap ball appeared.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(window<FloatTapBall>())
    }

    @Test
    fun optionBarPicksTheLanguagesTheBarAndHomeFollow() {
        val controller = startService()
        val service = controller.get()
        val bar = window<FloatOptionBar>()!!
        bar.findViewById<View>(R.id.btn_language).performClick()
        val picker = bar.findViewById<LanguagePicker>(R.id.language_picker)
        assertEquals(View.VISIBLE, picker.visibility)
        // The target wheel gets its values asynchronously; the wait keeps turnTo from acting on an
        // empty wheel.
        waitUntil { picker.binding.targetPicker.displayedValues != null }
        // Source wheel indices are taken from ocrLanguage and target indices from googleLanguage.
        picker.binding.sourcePicker.turnTo(LanguageConstant.ocrLanguage.indexOfFirst { it.name == "Korean" })
        picker.binding.targetPicker.turnTo(LanguageConstant.googleLanguage.indexOfFirst { it.name == "French" })
        picker.binding.btnConfirm.performClick()

        waitUntil { bar.findViewById<TextView>(R.id.tv_language_to).text == "French" }
        assertEquals("Korean", bar.findViewById<TextView>(R.id.tv_language_from).text)
        assertEquals(View.GONE, picker.visibility)
        // Both the service's use case and a fresh LocalConfig see the choice, so it has been
        // stored, not only displayed.
        assertEquals("Korean", service.getFromLanguageUseCase().getCurrentValue()!!.name)
        assertEquals("French", LocalConfig(app).languageTo.name)

        bar.findViewById<View>(R.id.btn_close).performClick()
        waitUntil { window<FloatOptionBar>() == null }
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    /** A wheel turned by hand to [value], reported as the user's change. */
    private fun NumberPicker.turnTo(value: Int) {
        // Calls the private setValueInternal with notify set to true, so the picker's value-change
        // listener fires as it would for a user's turn; setValue does not notify.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(this, value, true)
    }

    /**
     * Tap mode after the system stopped the capture: the held grant is spent (Android 14), so the
     * service asks for consent again.
     */
    private fun tapWithoutAGrant(): ServiceController<FloatService> {
        LocalConfig(app).languageFrom = LanguageConstant.english
        showScreen("Where is the key?" to 80)
        val controller = startService()
        window<FloatOptionBar>()!!.findViewById<View>(R.id.btn_tap).performClick()
        waitUntil { window<FloatTapBall>() != null }
        // Releasing the shooter leaves the service without a usable capture, so the next tap must
        // ask for consent.
        controller.get().shooter.release()
        window<FloatTapBall>()!!.findViewById<View>(R.id.btn_tap).performClick()
        // peek leaves the intent queued for answerConsent to take.
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        return controller
    }

    private fun answerConsent(resultCode: Int): RecordPermissionActivity {
        // Takes the queued consent intent, so it must be called once per request.
        val activity = Robolectric.buildActivity(RecordPermissionActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        // The request the consent activity started is answered with the given code and an empty
        // Intent.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, resultCode, Intent())
        return activity
    }

    @Test
    fun tapModeWithoutAnyGrantAsksForConsentOnTap() {
        val controller = startService()
        // Clears the grant that startService put in place, so no capture is possible from the
        // start.
        controller.get().intentHolder.mediaProjectionIntent = null
        window<FloatOptionBar>()!!.findViewById<View>(R.id.btn_tap).performClick()
        waitUntil { window<FloatTapBall>() != null }
        window<FloatTapBall>()!!.findViewById<View>(R.id.btn_tap).performClick()
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(RecordPermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun grantedConsentLetsTheCaptureGoOn() {
        val controller = tapWithoutAGrant()
        assertTrue(answerConsent(Activity.RESULT_OK).isFinishing)
        // The consent result reaches the service as a command, delivered here.
        deliverCommands(controller)
        waitUntil { window<FloatResult>() != null }
        // The result window shows, and the shooter reports ready once the new grant is used.
        assertTrue(controller.get().shooter.ready)
    }

    @Test
    fun deniedConsentShowsThePermissionFailure() {
        val controller = tapWithoutAGrant()
        answerConsent(Activity.RESULT_CANCELED)
        deliverCommands(controller)
        val hint = app.getString(R.string.permission_failed_hint)
        waitUntil { window<FloatToast>()?.findViewById<TextView>(R.id.toast)?.text == hint }
        // On denial the tap ball stays visible and no result window opens.
        assertEquals(View.VISIBLE, window<FloatTapBall>()!!.visibility)
        assertNull(window<FloatResult>())
    }
}
