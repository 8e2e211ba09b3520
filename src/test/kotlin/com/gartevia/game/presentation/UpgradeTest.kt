/*
 * Walks the upgrade flow from the home banner under three setups: no purchase, an owned yearly
 * purchase, and the special offer switched on. Each scenario is recorded so tearDown can close
 * them all. tearDown also clears the OwnedPurchases list and resets the Remote Config defaults, so
 * every test starts with no purchases and with the defaults from the XML.
 */
package com.gartevia.game.presentation

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import com.android.billingclient.api.OwnedPurchases
import com.android.billingclient.api.Purchase
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val localConfig = LocalConfig(RuntimeEnvironment.getApplication())

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /**
     * Records every scenario it starts, so none outlives the test.
     */
    private fun <A : Activity> launch(activity: Class<A>) = ActivityScenario.launch(activity).also { scenarios += it }

    /** Closing ends the view models' countdowns, which would keep the next test's compose busy. */
    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        OwnedPurchases.clear()
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_default)
    }

    /**
     * Polls for up to 5000 ms until at least one node shows the text, since prices and offer lines
     * arrive after the first frame.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Home banner to the upgrade route, until the plans have their prices. */
    private fun openUpgradeFromHome(plansShown: Boolean = true) {
        rule.onNodeWithText("Remove ads and unlock all features").performScrollTo().performClick()
        // With plansShown false the wait is skipped, for tests that check the offer text
        // themselves.
        if (plansShown) waitForText("$29.99")
    }

    @Test
    fun bannerShowsThePlansWithPricesAndAnUnpaidPurchaseLeavesProOff() {
        launch(MainActivity::class.java)
        openUpgradeFromHome()
        rule.onNodeWithText("$9.99").assertExists()
        rule.onNodeWithText("$46.99").assertExists()
        // Matching the text and the click action together picks the buy button rather than any
        // plain Upgrade label.
        rule.onNode(hasText("Upgrade") and hasClickAction()).performScrollTo().performClick()
        rule.waitForIdle()
        // With no owned purchase the flow ends without Pro, and the plans screen stays open.
        assertFalse(localConfig.billingStatus.isPro)
        rule.onNodeWithText("$29.99").assertExists()
    }

    @Test
    fun aPaidPurchaseIsAcknowledgedStoredAndOpensTheProCard() {
        val purchase = Purchase(listOf("sku_pro_yearly"), "test-token")
        OwnedPurchases.add(purchase)
        val home = launch(MainActivity::class.java)
        // Waits until billing has acknowledged the owned purchase and stored it in LocalConfig as
        // yearly Pro.
        rule.waitUntil(5000) { purchase.isAcknowledged && localConfig.billingStatus.isProYearly }
        rule.onNodeWithText("Remove ads and unlock all features").assertDoesNotExist()
        home.close()
        // As the floating window's reward dialog opens it
        launch(UpgradeActivity::class.java)
        rule.onNodeWithText("Premium").assertExists()
        rule.onNodeWithText("Yearly").assertExists()
        // A yearly owner is offered the step up to lifetime, at its price.
        waitForText("Upgrade to Lifetime")
        waitForText("$46.99")
    }

    /** The time left that the special offer shows, hh:mm:ss. */
    private fun countDown(): String? =
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }.map { it.text }
            .firstOrNull { it.matches(Regex("\\d\\d:\\d\\d:\\d\\d")) }

    @Test
    fun theSpecialOfferShowsOnlyWhenEnabledAndCountsDownFromItsStart() {
        launch(MainActivity::class.java)
        openUpgradeFromHome()
        // With the flag at its default, the offer line is absent.
        rule.onNodeWithText("OFF limited offer", substring = true).assertDoesNotExist()
        Espresso.pressBack()

        // Remote Config's stand-in holds the defaults XML's values; the flag turns on here only
        val defaults = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val values = defaults.get(Firebase.remoteConfig) as Map<String, String>
        // A new map takes the old one's place, since the Kotlin Map read from the field offers no
        // put.
        defaults.set(Firebase.remoteConfig, values + ("_207_special_offer_enable" to "true"))
        // 3,600,000 ms is one hour, so the countdown must already have run for that long.
        localConfig.specialOfferStartTime = System.currentTimeMillis() - 3_600_000
        openUpgradeFromHome(plansShown = false)
        waitForText("50% OFF limited offer")
        // $23.49 is half of $46.99, which matches the 50% discount.
        rule.onNodeWithText("$23.49").assertExists()
        // 48 hours from a start one hour ago
        rule.waitUntil(5000) { countDown()?.startsWith("46:59:") == true }
        val first = countDown()!!
        // Zero-padded hh:mm:ss strings compare in time order, so a smaller string means the
        // countdown has ticked down.
        rule.waitUntil(5000) { countDown().let { it != null && it < first } }
    }
}
