/*
 * Loads one interstitial per call for non-paying users and shows it once, handing control back
 * through a dismiss callback. The ad sits in a single field between loadAds and showAds.
 */
package com.gartevia.game.core.ads

import android.app.Activity
import com.gartevia.game.core.analytics.Analytics
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.data.vo.InterstitialAdsVO
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import javax.inject.Inject

/**
 * The interstitial ResultActivity shows when it closes. Users who bought anything get none.
 */
class AdsLoader @Inject constructor(
    private val remoteConfig: RemoteConfig,
    private val localConfig: LocalConfig
) {
    private var ads: InterstitialAdsVO? = null

    fun loadAds(activity: Activity) {
        // Paying users return before any request, so nothing is loaded for them.
        if (localConfig.billingStatus.isBilling()) return
        InterstitialAd.load(
            activity,
            remoteConfig.adsTranslateStartUnit(),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // Only success is handled: a failed load leaves ads as it was, and a later
                    // success replaces any ad still waiting.
                    ads = InterstitialAdsVO(interstitialAd, created = System.currentTimeMillis())
                }
            })
    }

    fun isLoaded() = ads != null

    /**
     * Shows the loaded ad once; onClosed runs when the user closes it.
     */
    fun showAds(activity: Activity, onClosed: () -> Unit) {
        val interstitialAd = ads?.interstitialAd ?: return
        // Cleared before showing, so a second call shows nothing until loadAds succeeds again; the
        // callback is set before show so the dismissal is caught.
        ads = null
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onClosed()
            }
        }
        Analytics.logShowAds()
        interstitialAd.show(activity)
    }
}
