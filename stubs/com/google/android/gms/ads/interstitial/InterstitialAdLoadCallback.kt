// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (not served): the two results of
// InterstitialAd.load, empty open methods the app overrides; the stand-in only ever calls onAdLoaded.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
