/*
 * Robolectric tests of tapping the floating ball once the free translations are used up, where a
 * reward dialog offers an ad or an upgrade. Before each test, the screen shows one English text,
 * the service starts and tap mode is picked. tapWithoutCredit then drains the credit and taps the
 * ball. watchTheAd runs the RewardActivity the app launched until that activity finishes. The
 * tests check the credit after a watched ad, an ad that fails to show, the upgrade button and a
 * pro user who needs no credit.
 */
package com.gartevia.game.service

import android.os.Looper
import android.view.View
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.presentation.RewardActivity
import com.gartevia.game.service.FloatKit.app
import com.gartevia.game.service.FloatKit.showScreen
import com.gartevia.game.service.FloatKit.startService
import com.gartevia.game.service.FloatKit.waitUntil
import com.gartevia.game.service.FloatKit.window
import com.gartevia.game.widget.floating.FloatOptionBar
import com.gartevia.game.widget.floating.FloatResult
import com.gartevia.game.widget.floating.FloatRewardDialog
import com.gartevia.game.widget.floating.FloatTapBall
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardTest {
    private val localConfig = LocalConfig(app)
    private val remoteConfig = RemoteConfig()

    @Before
    fun tapMode() {
        localConfig.tapHintShowed = true
        localConfig.languageFrom = LanguageConstant.english
        showScreen("Where is the key?" to 80)
        startService()
        window<FloatOptionBar>()!!.findViewById<View>(R.id.btn_tap).performClick()
        waitUntil { window<FloatTapBall>() != null }
    }

    /** Uses up the free translations and taps the ball. */
    private fun tapWithoutCredit() {
        // The count is read once and that many credits are consumed, so the ball is tapped with
        // none left; the failure test relies on this when it expects 0.
        repeat(localConfig.getRewardCount(remoteConfig)) { localConfig.consumeRewardCount(remoteConfig) }
        window<FloatTapBall>()!!.findViewById<View>(R.id.btn_tap).performClick()
        // Runs the work the click posted to the main looper, so the dialog or result window exists
        // before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the reward screen the app started: it shows the ad, which the user closes. */
    private fun watchTheAd() {
        // nextStartedActivity takes the next recorded start off the queue, so each call checks a
        // new launch.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RewardActivity::class.java.name, intent.component!!.className)
        // setup() drives the activity through create, start and resume, which shows the ad; the
        // wait lasts until the closed ad ends the activity.
        val activity = Robolectric.buildActivity(RewardActivity::class.java, intent).setup().get()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun outOfCreditWatchingAnAdAddsCreditAndBringsTheBallBack() {
        tapWithoutCredit()
        assertEquals(View.GONE, window<FloatTapBall>()!!.visibility)
        window<FloatRewardDialog>()!!.findViewById<View>(R.id.btn_watch).performClick()
        watchTheAd()
        waitUntil { window<FloatTapBall>()!!.visibility == View.VISIBLE }
        // A watched ad grants exactly adsShowGap credits, counted from zero.
        assertEquals(remoteConfig.adsShowGap(), localConfig.getRewardCount(remoteConfig))
        assertNull(window<FloatRewardDialog>())

        // The dialog turned auto-watch on: the next time the ad starts without asking.
        tapWithoutCredit()
        assertNull(window<FloatRewardDialog>())
        watchTheAd()
    }

    @Test
    fun anAdThatCannotShowClosesTheRewardScreenWithoutCredit() {
        InterstitialAd.showFailure = AdError("The ad can't be shown when the app is not in the foreground.")
        try {
            tapWithoutCredit()
            window<FloatRewardDialog>()!!.findViewById<View>(R.id.btn_watch).performClick()
            watchTheAd()
            // The failed show grants nothing, so the drained count stays at zero.
            assertEquals(0, localConfig.getRewardCount(remoteConfig))
        } finally {
            InterstitialAd.showFailure = null
        }
    }

    @Test
    fun upgradeOpensTheUpgradeScreen() {
        tapWithoutCredit()
        window<FloatRewardDialog>()!!.findViewById<View>(R.id.btn_upgrade).performClick()
        assertEquals("com.gartevia.game.presentation.UpgradeActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun proTranslatesWithoutCredit() {
        // Marking the lifelong product as bought lets the tap translate directly, with no dialog
        // and no activity launched.
        localConfig.updateBillingStatus(listOf("sku_pro_lifelong"))
        tapWithoutCredit()
        waitUntil { window<FloatResult>() != null }
        assertNull(window<FloatRewardDialog>())
        assertTrue(shadowOf(app).nextStartedActivity == null)
    }
}
