/*
 * Robolectric tests of tap-mode translation from English to German, from the tap to the result
 * window. Each test first calls showScreen to set what the screen shows and then calls tap, which
 * starts the service, picks tap mode and taps the ball. translations() reads the text of each
 * LoadingTextView block in the result window, and gives an empty list while that window is absent.
 * The expected texts carry the "[de] " prefix that this test setup's translation adds. The tests
 * cover two blocks with their popup and dismissal, offline translation with no network request, a
 * screen without text, and a Tesseract language file put in place by hand.
 */
package com.gartevia.game.service

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.service.FloatKit.app
import com.gartevia.game.service.FloatKit.showScreen
import com.gartevia.game.service.FloatKit.startService
import com.gartevia.game.service.FloatKit.waitUntil
import com.gartevia.game.service.FloatKit.window
import com.gartevia.game.widget.LoadingTextView
import com.gartevia.game.widget.floating.FloatOptionBar
import com.gartevia.game.widget.floating.FloatResult
import com.gartevia.game.widget.floating.FloatTapBall
import com.gartevia.game.widget.floating.FloatToast
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class TapTranslationTest {
    private val localConfig = LocalConfig(app)

    @Before
    fun languages() {
        localConfig.tapHintShowed = true
        localConfig.languageFrom = LanguageConstant.english
        localConfig.languageTo = LanguageConstant.german
    }

    /** Starts the translator, picks tap mode and taps the ball. */
    private fun tap() {
        startService()
        window<FloatOptionBar>()!!.findViewById<View>(R.id.btn_tap).performClick()
        waitUntil { window<FloatTapBall>() != null }
        window<FloatTapBall>()!!.findViewById<View>(R.id.btn_tap).performClick()
    }

    private fun translations(): List<String> = window<FloatResult>()?.findViewById<FrameLayout>(R.id.content_layout)
        ?.children?.filterIsInstance<LoadingTextView>()?.map { it.text.toString() }?.toList().orEmpty()

    @Test
    fun eachBlockShowsItsTranslationAndTheBallComesBack() {
        showScreen("Where is the key?" to 80, "Bonjour le monde" to 320)
        tap()
        // The blocks are added before their text arrives, so the wait lasts until both are
        // non-empty.
        waitUntil { translations().size == 2 && translations().all { it.isNotEmpty() } }
        assertEquals(listOf("[de] Where is the key?", "[de] Bonjour le monde"), translations())

        val result = window<FloatResult>()!!
        // Clicking the first block opens the popup with that block's source text.
        result.findViewById<FrameLayout>(R.id.content_layout).getChildAt(0).performClick()
        assertEquals("Where is the key?", result.findViewById<TextView>(R.id.origin).text.toString())
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.popup_layout).visibility)

        // The system-dialogs broadcast closes the result window and brings the ball back.
        app.sendBroadcast(Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
        waitUntil { window<FloatResult>() == null }
        assertEquals(View.VISIBLE, window<FloatTapBall>()!!.visibility)
        // A tap counts as one translation, even when it yields two blocks.
        assertEquals(1, localConfig.translateCount)
    }

    @Test
    fun offlineModeTranslatesOnTheDevice() {
        localConfig.isOfflineMode = true
        localConfig.downloadedModels = listOf("en", "de")
        // Port 0 picks a free loopback port with a backlog of one, and LocalServer.SETTING points
        // the app at it; any request the app sent would wait there.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { network ->
            System.setProperty(LocalServer.SETTING, "http://127.0.0.1:${network.localPort}")
            showScreen("Where is the key?" to 80)
            tap()
            waitUntil { translations().singleOrNull()?.isNotEmpty() == true }
            assertEquals(listOf("[de] Where is the key?"), translations())
            // With a 1 ms timeout, accept() throws SocketTimeoutException only when no connection
            // is queued, which proves that the offline path stayed on the device.
            network.soTimeout = 1
            assertEquals("no request went out", true, runCatching { network.accept() }.exceptionOrNull() is SocketTimeoutException)
        }
        System.clearProperty(LocalServer.SETTING)
    }

    @Test
    fun aScreenWithoutTextGivesTheNoTextToast() {
        // No texts, so recognition finds nothing and the result window never opens.
        showScreen()
        tap()
        waitUntil { window<FloatToast>() != null && window<FloatResult>() == null }
        assertEquals(app.getString(R.string.float_toast_fullscreen_no_text_detected_hint),
            window<FloatToast>()!!.findViewById<TextView>(R.id.toast).text.toString())
    }

    @Test
    fun aTesseractLanguageIsReadFromItsFirstLine() {
        localConfig.languageFrom = LanguageConstant.russian
        // The traineddata the language screen downloads, here taken from Debian's package.
        val tessdata = File(app.filesDir, "tesseract/tessdata").apply { mkdirs() }
        // The first Debian tessdata directory holding rus.traineddata is used; first() throws if
        // no directory has it.
        File(LocalServer.debianTessdataDirs().first { File(it, "rus.traineddata").isFile }, "rus.traineddata")
            .copyTo(File(tessdata, "rus.traineddata"), overwrite = true)
        showScreen("Привет, мир" to 80)
        tap()
        waitUntil { translations().singleOrNull()?.isNotEmpty() == true }
        // trim() removes the whitespace around the recognised Russian line before the comparison.
        assertEquals("[de] Привет, мир", translations().single().trim())
    }
}
