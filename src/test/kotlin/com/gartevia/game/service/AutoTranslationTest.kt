/*
 * Tests the floating service's auto mode, which keeps capturing a chosen screen area and shows the
 * translation in a floating window. Each test sets english-to-german and a timeInterval of 1 in
 * LocalConfig, paints the screen through FloatKit, starts the service and confirms the area the
 * selector offers. The tests check three things: a paused window keeps its last text and updates
 * again on resume, text blocks are grouped into rows, and a trial without Pro ends with a toast
 * that closes auto mode.
 */
package com.gartevia.game.service

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.service.FloatKit.app
import com.gartevia.game.service.FloatKit.showScreen
import com.gartevia.game.service.FloatKit.startService
import com.gartevia.game.service.FloatKit.waitUntil
import com.gartevia.game.service.FloatKit.window
import com.gartevia.game.widget.floating.FloatAutoAreaSelect
import com.gartevia.game.widget.floating.FloatAutoResultFree
import com.gartevia.game.widget.floating.FloatOptionBar
import com.gartevia.game.widget.floating.FloatToast
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AutoTranslationTest {
    private val localConfig = LocalConfig(app)

    @Before
    fun settings() {
        localConfig.languageFrom = LanguageConstant.english
        localConfig.languageTo = LanguageConstant.german
        localConfig.timeInterval = 1
    }

    /** Auto mode on the area the selector offers first (the middle band of the screen). */
    private fun startAutoMode() {
        startService()
        window<FloatOptionBar>()!!.findViewById<View>(R.id.btn_auto).performClick()
        waitUntil { window<FloatAutoAreaSelect>() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        window<FloatAutoAreaSelect>()!!.findViewById<View>(R.id.btn_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun autoText(): String? = window<FloatAutoResultFree>()?.findViewById<TextView>(R.id.content)?.text?.toString()

    @Test
    fun theAreaIsTranslatedIntoTheWindowUntilPaused() {
        // The text is drawn at y 290, inside the middle band the selector offers first.
        showScreen("Where is the key?" to 290)
        startAutoMode()
        waitUntil { autoText() == "[de] Where is the key?" }

        // btn_start toggles: this press pauses, and the later press resumes.
        window<FloatAutoResultFree>()!!.findViewById<View>(R.id.btn_start).performClick()
        showScreen("Press start to play" to 290)
        // Three intervals pass, and time enough for a capture to be read and translated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Real sleeps between idles give the reading and translating threads time to post. The
        // window must still show the old text.
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("[de] Where is the key?", autoText())

        window<FloatAutoResultFree>()!!.findViewById<View>(R.id.btn_start).performClick()
        waitUntil { autoText() == "[de] Press start to play" }
    }

    @Test
    fun blocksAreLaidOutInRowsTopToBottomEachLeftToRight() {
        // A blank screen is shown, so the capture contributes no text besides the blocks passed in
        // by hand.
        showScreen()
        startAutoMode()
        // Tops 3dp apart in a mixed order: 0-6dp make one row, 9-15dp the next, 18-24dp the last
        val dp = app.resources.displayMetrics.density
        val blocks = (0 until 35).map { i ->
            val top = ((i * 5 % 9) * 3 * dp).toInt()
            AITextBlock("b$i", rect = Rect((35 - i) * 10, top, (35 - i) * 10 + 5, top + 5))
        }
        val free = window<FloatAutoResultFree>()!!
        free.updateContent(blocks)
        val rows = free.findViewById<TextView>(R.id.content).text.split("\n")
        assertEquals(3, rows.size)
        // The first row holds the blocks whose top is under 9dp, sorted by left and joined with
        // four spaces.
        assertEquals(blocks.filter { it.rect.top < 9 * dp }.sortedBy { it.rect.left }.joinToString("    ") { it.text }, rows[0])
    }

    @Test
    fun theTrialEndsForNonPro() {
        // A small remaining trial time, which the second of idling below is expected to use up.
        localConfig.remainingAutoTranslationTime = 1000
        showScreen("Where is the key?" to 290)
        startAutoMode()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val hint = app.getString(R.string.float_auto_translation_trail_end_hint)
        waitUntil { window<FloatToast>()?.findViewById<TextView>(R.id.toast)?.text == hint }
        waitUntil { window<FloatAutoResultFree>() == null }
        // The remaining time ends at exactly 0, and the area selector closes along with the result
        // window.
        assertEquals(0L, localConfig.remainingAutoTranslationTime)
        assertNull(window<FloatAutoAreaSelect>())
        waitUntil { window<FloatOptionBar>() != null }
    }
}
