/*
 * Runs ResultActivity against a painted screen image and LocalServer, using FloatKit for the
 * bubble, the screen and waiting. appStarted loads the remote config defaults, sets an
 * english-to-german pair and stores the screen size. stop dismisses the bubble, stops the server
 * and empties the shared translate-status store. The tests cover the full path with its reward
 * credit, the reward countdown when the screen is destroyed, and the end of the Japanese trial for
 * users without Pro.
 */
package com.gartevia.game.presentation.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.core.db.TranslateStatusRepository
import com.gartevia.game.core.floatmanager.FloatManager
import com.gartevia.game.data.vo.ScreenInfo
import com.gartevia.game.domain.usecase.translatestatus.GetTranslateStatusUseCase
import com.gartevia.game.service.FloatKit.app
import com.gartevia.game.service.FloatKit.showScreen
import com.gartevia.game.service.FloatKit.waitUntil
import com.gartevia.game.service.FloatKit.window
import com.gartevia.game.widget.LoadingTextView
import com.gartevia.game.widget.floating.FloatBubble
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalServer

/**
 * The result screen's pipeline: the bubble opens ResultActivity, which captures the screen,
 * reads and translates its text and lays the translations over it.
 */
@RunWith(RobolectricTestRunner::class)
class ResultTest {
    private val localConfig = LocalConfig(app)
    private val remoteConfig = RemoteConfig()
    /**
     * The server is started per test instance and stopped in stop, so each test gets a fresh one.
     */
    private val server = LocalServer().start()
    private val store = TranslateStatusRepository(app)

    @Before
    fun appStarted() {
        // The defaults are loaded first because the reward count and trial values below are read
        // through remoteConfig.
        remoteConfig.init()
        localConfig.languageFrom = LanguageConstant.english
        localConfig.languageTo = LanguageConstant.german
        // As the app start measures it
        val size = (app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).maximumWindowMetrics.bounds
        localConfig.screenInfo = ScreenInfo(size.width(), size.height())
    }

    @After
    fun stop() {
        FloatManager.getInstance().dismissBubble()
        server.stop()
        // The store (one database for the process) is left empty for the next test
        runBlocking(Dispatchers.IO) { store.getAll().forEach { store.delete(it).collect() } }
    }

    /** The bubble's translate, giving the intent it starts ResultActivity with. */
    private fun translateFromBubble(): Intent {
        FloatManager.getInstance().showBubble()
        window<FloatBubble>()!!.findViewById<View>(R.id.btn_translate).performClick()
        // Under Robolectric the bubble's click only records the started activity, so the intent is
        // read back here for the caller to launch.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun bubbleOpensTranslationsOverTheScreenThenTheRewardDialogOnceCreditIsUsedUp() {
        val start = System.currentTimeMillis()
        // Two lines, one English and one French, 240 pixels apart; each is expected back as its
        // own overlay view, in top-to-bottom order.
        showScreen("Where is the key?" to 80, "Bonjour le monde" to 320)
        val scenario = ActivityScenario.launch<ResultActivity>(translateFromBubble())
        // The bubble is hidden as soon as the result screen starts.
        assertEquals(View.GONE, window<FloatBubble>()!!.visibility)
        // The first capture asks for the consent
        val consent = Robolectric.buildActivity(RecordPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The request the consent activity started is answered with RESULT_OK and an empty Intent
        // as data.
        shadowOf(consent).receiveResult(shadowOf(consent).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        // The capture waits a moment for the mirrored frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        lateinit var views: List<LoadingTextView>
        scenario.onActivity { views = it.findViewById<FrameLayout>(R.id.root_layout).children.filterIsInstance<LoadingTextView>().toList() }
        // Translations arrive asynchronously, so the wait polls the text of the views found above
        // until both are filled.
        waitUntil { views.size == 2 && views.all { it.text.isNotEmpty() } }
        // Each expected translation is the target code in brackets followed by the original text,
        // the French line included.
        assertEquals(listOf("[de] Where is the key?", "[de] Bonjour le monde"), views.map { it.text.toString() })
        views[1].performClick()
        // Clicking an overlay opens a popup whose origin view shows that line's untranslated text.
        assertEquals("Bonjour le monde", shadowOf(app).latestPopupWindow.contentView.findViewById<TextView>(R.id.origin).text.toString())
        assertEquals(2, localConfig.getRewardCount(remoteConfig))
        // Each client's server is noted in the translate-status store with the time it answered
        val status = runBlocking(Dispatchers.IO) { GetTranslateStatusUseCase(store)() }.first().ipServerStatus
        // single fails if the local address is listed more than once or not at all, in either
        // list.
        assertTrue(status.exStatusList.single { it.ipAddress == "127.0.0.1" }.time >= start)
        assertTrue(status.backupStatusList.single { it.ipAddress == "127.0.0.1" }.time >= start)

        scenario.onActivity {
            it.findViewById<View>(R.id.btn_close).performClick()
            assertTrue(it.isFinishing)
        }
        // The bubble is checked only after the activity reaches DESTROYED; finishing alone is not
        // asserted to bring it back.
        scenario.moveToState(Lifecycle.State.DESTROYED)
        assertEquals(View.VISIBLE, window<FloatBubble>()!!.visibility)

        // Out of credit, the reopened screen offers the reward video instead of a capture
        repeat(2) { localConfig.consumeRewardCount(remoteConfig) }
        val again = ActivityScenario.launch<ResultActivity>(translateFromBubble())
        // (the capture would hide the bubble)
        assertEquals(View.VISIBLE, window<FloatBubble>()!!.visibility)
        lateinit var reward: RewardFragment
        again.onActivity { reward = it.supportFragmentManager.findFragmentByTag("reward") as RewardFragment }
        // Confirming the reward plays the video. Afterwards the count must equal adsShowGap from
        // remote config.
        reward.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        // The video runs and closes; the screen ends a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        again.onActivity { assertTrue(it.isFinishing) }
        assertEquals(remoteConfig.adsShowGap(), localConfig.getRewardCount(remoteConfig))
    }

    @Test
    fun theRewardCountdownEndsWithTheScreen() {
        // Spends all remaining credit so the following visits offer the reward instead of
        // capturing.
        repeat(localConfig.getRewardCount(remoteConfig)) { localConfig.consumeRewardCount(remoteConfig) }
        // The first visit loads the reward video, so the second offers it with the countdown
        ActivityScenario.launch<ResultActivity>(translateFromBubble()).moveToState(Lifecycle.State.DESTROYED)
        val scenario = ActivityScenario.launch<ResultActivity>(translateFromBubble())
        scenario.onActivity { assertTrue((it.supportFragmentManager.findFragmentByTag("reward") as RewardFragment).adLoaded) }
        scenario.moveToState(Lifecycle.State.DESTROYED)
        // The screen is destroyed while the countdown runs, and then 8 seconds pass. The credit
        // must still be 0, so an ended countdown grants nothing once the screen is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals(0, localConfig.getRewardCount(remoteConfig))
    }

    @Test
    fun japaneseWithoutProEndsWhenTheTrialIsUsedUp() {
        localConfig.languageFrom = LanguageConstant.japanese
        // Uses up the whole trial count, so a Japanese source without Pro is refused.
        repeat(remoteConfig.trailCount) { localConfig.minusTrailCount(remoteConfig) }
        val scenario = ActivityScenario.launch<ResultActivity>(translateFromBubble())
        // The activity finishes by itself; the wait ends once it reaches DESTROYED.
        waitUntil { scenario.state == Lifecycle.State.DESTROYED }
        assertEquals(app.getString(R.string.pro_needed_hint), ShadowToast.getTextOfLatestToast())
        // Nothing is captured
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
