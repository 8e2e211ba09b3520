/*
 * Holds an interstitial ad, its mutable show count and creation time.
 */
package com.gartevia.game.data.vo

import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterstitialAdsVO(
    val interstitialAd: InterstitialAd,
    var showCount: Int = 0,
    val created: Long // 这个广告被创建的时间点
)
