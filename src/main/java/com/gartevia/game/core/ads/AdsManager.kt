package com.gartevia.game.core.ads

import android.content.Context
import com.gartevia.game.core.config.RemoteConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Preloads the translate-start interstitial so the reward screen can show it at once.
 */
@Singleton
class AdsManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val remoteConfig: RemoteConfig
) {
    private var translateStartAds: InterstitialAd? = null

    /**
     * Loads one ad unless one is already waiting.
     */
    fun loadTranslateStartAds() {
        if (translateStartAds != null) return
        InterstitialAd.load(
            context,
            remoteConfig.adsTranslateStartUnit(),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    translateStartAds = interstitialAd
                }
            })
    }

    /**
     * The preloaded ad, handed out once; null when none is ready.
     */
    fun fetchTranslateStartAds(): InterstitialAd? = translateStartAds.also { translateStartAds = null }
}
