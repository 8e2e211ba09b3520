/*
 * Checks the home screen's native ad against the billing state. Without purchases the ad's
 * headline view exists and its close button removes it, while an owned lifetime purchase leaves no
 * headline at all. Purchases are cleared after each test, so the first test sees a user without
 * Pro.
 */
package com.gartevia.game.presentation.home

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.android.billingclient.api.OwnedPurchases
import com.android.billingclient.api.Purchase
import com.gartevia.game.R
import com.gartevia.game.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeAdsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun clearPurchases() = OwnedPurchases.clear()

    @Test
    fun nativeAdShowsForNonProAndCloseRemovesIt() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
        scenario.onActivity {
            assertEquals("Ad", it.findViewById<TextView>(R.id.headline).text)
            it.findViewById<View>(R.id.close_ads).performClick()
        }
        rule.waitForIdle()
        // findViewById returns null once the ad view has been removed.
        scenario.onActivity { assertNull(it.findViewById(R.id.headline)) }
    }

    @Test
    fun proUsersSeeNoAd() {
        // The purchase must be added before launch, so billing finds it on start.
        OwnedPurchases.add(Purchase(listOf("sku_pro_lifelong"), "token"))
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Pro, once billing has read the purchase, also drops the upgrade banner
        rule.waitUntil { rule.onAllNodesWithText("Remove ads and unlock all features").fetchSemanticsNodes().isEmpty() }
        scenario.onActivity { assertNull(it.findViewById(R.id.headline)) }
    }
}
