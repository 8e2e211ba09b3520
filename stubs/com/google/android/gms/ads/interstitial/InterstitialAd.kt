// Stand-in for Google Mobile Ads' InterstitialAd (not served): load always succeeds at once
// (onAdLoaded posted on the main thread); show draws nothing and, on the main thread, calls the
// fullScreenContentCallback's showed and impression callbacks and then, in a later message, the
// dismissed one, as if the user had closed the ad, so the app's flow goes on. An ad that can't be
// shown (showFailure set, as a test does) calls the failed-to-show callback instead.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor(private val adUnitId: String) {

    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        val main = Handler(Looper.getMainLooper())
        main.post {
            showFailure?.let {
                fullScreenContentCallback?.onAdFailedToShowFullScreenContent(it)
                return@post
            }
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            main.post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
        }
    }

    companion object {
        /** The error the next shows report instead of showing; null shows them. */
        @JvmStatic
        var showFailure: AdError? = null

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd(adUnitId)) }
        }
    }
}
