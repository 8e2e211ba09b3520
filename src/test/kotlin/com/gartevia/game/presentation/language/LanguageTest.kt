/*
 * Exercises the language screen through MainActivity under Robolectric. It covers choosing source
 * and target languages, downloading OCR data for an experimental source from LocalServer,
 * cancelling that download, and the Pro gate on offline models and offline mode. Each test starts
 * from a korean-to-french pair written to LocalConfig before launch. Pro is faked by adding a
 * purchase to OwnedPurchases. tearDown closes the activity, stops the server and clears the
 * purchases so none of this carries into the next test.
 */
package com.gartevia.game.presentation.language

import android.os.Looper
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.OwnedPurchases
import com.android.billingclient.api.Purchase
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.core.network.FileDownloader
import com.gartevia.game.presentation.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private val localConfig = LocalConfig(app)
    /**
     * The server is started as each test instance is built, so every test has one running;
     * tearDown stops it.
     */
    private val server = LocalServer().start()
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        server.stop()
        // OwnedPurchases is shared across tests, so without clearing it a Pro purchase added by
        // one test would make the next one Pro as well.
        OwnedPurchases.clear()
    }

    /**
     * The languages are stored before launch so the screen reads them on start. With pro, the fake
     * purchase is registered first, and the call blocks for up to 5 seconds until billingStatus
     * reports Pro.
     */
    private fun launch(pro: Boolean = false) {
        localConfig.languageFrom = LanguageConstant.korean
        localConfig.languageTo = LanguageConstant.french
        if (pro) OwnedPurchases.add(Purchase(listOf("sku_pro_lifelong"), "test-token"))
        scenario = ActivityScenario.launch(MainActivity::class.java)
        if (pro) rule.waitUntil(5000) { localConfig.billingStatus.isPro }
    }

    private fun waitFor(text: String) = rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The scrollable list is scrolled to the entry first, since an entry outside the visible part
     * of a lazily built list may not exist as a node until it is brought into view.
     */
    private fun pick(text: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))
        rule.onNodeWithText(text).performClick()
    }

    @Test
    fun pickedLanguagesAreStoredAndShownOnHome() {
        launch()
        rule.onNodeWithText("From").performClick()
        pick("German")
        rule.onNodeWithText("To").performClick()
        // The list entry carries the native name, while home shows only the English one, as the
        // two assertions below check.
        pick("Japanese - 日本語")
        rule.onNodeWithText("German").assertExists()
        rule.onNodeWithText("Japanese").assertExists()
        assertEquals("de", localConfig.languageFrom.code)
        assertEquals("ja", localConfig.languageTo.code)
    }

    @Test
    fun experimentalSourceDownloadsItsTessdataThenIsSelected() {
        launch()
        rule.onNodeWithText("From").performClick()
        pick("Russian")
        waitFor("Confirm")
        rule.onNodeWithText("Confirm").performClick()
        val file = File(app.filesDir, "tesseract/tessdata/rus.traineddata")
        // The download runs off the main thread, so the test waits up to 10 seconds for the source
        // to become ru. The file is compared only after that.
        rule.waitUntil(10_000) { localConfig.languageFrom.code == "ru" }
        // The stored file must be the same size as the first rus.traineddata found under
        // /usr/share/tesseract-ocr on the test machine.
        assertEquals(File("/usr/share/tesseract-ocr").walk().first { it.name == "rus.traineddata" }.length(), file.length())
        rule.onNodeWithText("Russian").assertExists()
    }

    @Test
    fun cancelledTessdataDownloadLeavesNoFile() {
        launch()
        rule.onNodeWithText("From").performClick()
        pick("Russian")
        waitFor("Cancel")
        rule.onNodeWithText("Cancel").performClick()
        assertFalse(File(app.filesDir, "tesseract/tessdata/rus.traineddata").exists())
        // Cancelling keeps the earlier source, korean (ko).
        assertEquals("ko", localConfig.languageFrom.code)

        // This part tests FileDownloader directly. The progress callback cancels on its first
        // call, and the download must neither report done nor leave the partial file behind.
        val partial = File(app.filesDir, "partial")
        val downloader = FileDownloader()
        var completed = false
        downloader.downloadFileWithProgress("${server.address}/tesseract-ocr/tessdata/raw/4.0.0/rus.traineddata", partial) { _, _, done ->
            downloader.cancelDownload()
            // The values are OR-ed, so a done reported on any callback, not only the last one,
            // fails the assertion.
            completed = completed || done
        }
        assertFalse(completed)
        assertFalse(partial.exists())
    }

    @Test
    fun offlineModelDownloadIsForProOnly() {
        launch()
        rule.onNodeWithText("To").performClick()
        // This is the first download button in the target list. Without Pro it must bring up the
        // dialog offering Not Now.
        rule.onAllNodesWithContentDescription("download")[0].performClick()
        rule.onNodeWithText("Not Now").assertExists()
    }

    @Test
    fun offlineModeNeedsProAndBothModels() {
        launch(pro = true)
        // The offline toggle is scrolled into view before the click. With Pro but no models it
        // stays off and shows the not-downloaded hint.
        rule.onNode(isToggleable()).performScrollTo().performClick()
        rule.onNodeWithText(app.getString(com.gartevia.game.R.string.home_language_offline_not_download_hint)).assertExists()
        assertFalse(localConfig.isOfflineMode)
        // The dialog's confirm downloads both models of the pair
        rule.onNodeWithText("Confirm").performClick()
        // The main looper is idled inside the wait so that results posted by the model downloads
        // are delivered. Both ko and fr must be recorded before the toggle is tried again.
        rule.waitUntil(5000) {
            shadowOf(Looper.getMainLooper()).idle()
            localConfig.downloadedModels.containsAll(listOf("ko", "fr"))
        }
        rule.onNode(isToggleable()).performClick()
        assertTrue(localConfig.isOfflineMode)
    }
}
