package com.gartevia.game.core.ads

import android.app.Activity
import com.gartevia.game.core.analytics.Analytics
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The reward video RewardFragment offers: watching it to the end gives the reward translations.
 * One loader for the app; init must run before the first load.
 */
class RewardAdsLoader private constructor() {

    companion object {
        private val instance = RewardAdsLoader()

        fun getInstance() = instance
    }

    private lateinit var localConfig: LocalConfig
    private lateinit var remoteConfig: RemoteConfig
    private var rewardAds: InterstitialAd? = null
    private var loadError = false

    fun isInit() = this::localConfig.isInitialized

    fun init(localConfig: LocalConfig, remoteConfig: RemoteConfig) {
        this.localConfig = localConfig
        this.remoteConfig = remoteConfig
    }

    /**
     * onLoaded is told whether the video loaded.
     */
    fun loadRewardAds(activity: Activity, onLoaded: (Boolean) -> Unit) {
        loadError = false
        InterstitialAd.load(
            activity,
            remoteConfig.adsRewardUnit(),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    rewardAds = interstitialAd
                    onLoaded(true)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    loadError = true
                    onLoaded(false)
                }
            })
    }

    fun isLoaded() = rewardAds != null

    fun isLoadError() = loadError

    /**
     * Shows the loaded video once. Closing it gives the reward count, then onClosed runs.
     */
    fun showAds(activity: Activity, onClosed: () -> Unit) {
        val ads = rewardAds ?: return
        rewardAds = null
        ads.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                localConfig.addRewardCount(remoteConfig)
                onClosed()
            }
        }
        Analytics.logShowAds()
        ads.show(activity)
    }
}
