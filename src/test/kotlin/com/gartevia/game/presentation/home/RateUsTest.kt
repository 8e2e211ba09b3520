/*
 * Drives the home screen's rate-us flow under Robolectric. A stored translation count makes the
 * rating prompt appear after launch, and a low rating leads to a feedback form. Closing that form
 * must be saved in LocalConfig so the prompt is not offered again.
 */
package com.gartevia.game.presentation.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.action.ViewActions.click
import androidx.test.espresso.matcher.ViewMatchers.withContentDescription
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.presentation.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val localConfig = LocalConfig(RuntimeEnvironment.getApplication())

    @Test
    fun afterATranslationItShowsALowRatingLeadsToFeedbackAndDismissalIsRemembered() {
        // The count is raised before the activity launches, so home already sees a finished
        // translation when it starts.
        localConfig.addTranslateCount()
        ActivityScenario.launch(MainActivity::class.java)
        // The prompt is awaited, not asserted at once, because it only appears after the activity
        // has composed.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Enjoying Game Translator?").fetchSemanticsNodes().isNotEmpty() }
        onView(withContentDescription("BAD")).perform(click())
        rule.onNodeWithText("Tell us what went wrong").assertExists()
        rule.onNodeWithText("Submit").performClick()
        rule.onNodeWithText("Later").performClick()
        // rateUsShowed is polled because it is written asynchronously. The later checks that the
        // dialog is gone and that shouldShowRateUs says no come only after it is set.
        rule.waitUntil { localConfig.rateUsShowed }
        rule.onNodeWithText("Later").assertDoesNotExist()
        assertFalse(localConfig.shouldShowRateUs())
    }
}
