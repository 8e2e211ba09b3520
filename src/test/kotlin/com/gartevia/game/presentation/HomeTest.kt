/*
 * Writes a language pair into LocalConfig, launches MainActivity and checks the home screen
 * against that pair through the Compose rule. launchWith looks up both languages by display name
 * in the two LanguageConstant lists, so first throws before launch if either name is missing. The
 * scenario is kept so tearDown can close it.
 */
package com.gartevia.game.presentation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.constant.LanguageConstant
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val localConfig = LocalConfig(RuntimeEnvironment.getApplication())
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        // Stays null when a test fails before it launches anything.
        scenario?.close()
    }

    private fun launchWith(from: String, to: String) {
        localConfig.languageFrom = LanguageConstant.ocrLanguage.first { it.name == from }
        localConfig.languageTo = LanguageConstant.googleLanguage.first { it.name == to }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    @Test
    fun launcherInitialisesTheAppAndShowsTheStoredLanguages() {
        launchWith("Korean", "French")
        rule.onNodeWithText("Korean").assertExists()
        rule.onNodeWithText("French").assertExists()
        rule.onNodeWithText("Start").assertExists()
        // Launching also marks the app as initialised and records a nonzero screen width in
        // LocalConfig.
        assertTrue(localConfig.getBoolean("initialized", false))
        assertNotEquals(0, localConfig.screenInfo.width)
    }

    @Test
    fun eachLanguageRowOpensTheLanguageScreenForItsSide() {
        launchWith("Korean", "French")
        rule.onNodeWithText("From").performClick()
        // The source list names each language, the target list adds its own name for it
        rule.onNodeWithText("Chinese (Simplified)").assertExists()
        rule.onNodeWithText("Japanese - 日本語").assertDoesNotExist()
        // Back returns to home, so the To row can then open the target list.
        Espresso.pressBack()
        rule.onNodeWithText("To").performClick()
        rule.onNodeWithText("Japanese - 日本語").assertExists()
    }
}
