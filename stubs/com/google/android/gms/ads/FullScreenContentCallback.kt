// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served): the callbacks of a
// full-screen ad, each an empty open method the app overrides (and calls as super). The
// stand-in InterstitialAd.show calls showed, impression and then dismissed, or failed-to-show.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdShowedFullScreenContent() {}

    open fun onAdImpression() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}
