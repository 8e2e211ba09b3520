// Stand-in for Google Mobile Ads' AdLoader (not served): built with the Builder calls the app
// makes; loadAds delivers the requested number of stand-in native ads (headline "Ad") to the
// forNativeAd listener at once, posted on the main thread as the real SDK calls back there.
// Options, ad listener and ad unit id are kept but change nothing.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val onNativeAdLoaded: ((NativeAd) -> Unit)?,
    private val adListener: AdListener?,
    private val nativeAdOptions: NativeAdOptions?,
) {
    fun loadAds(adRequest: AdRequest, maxNumberOfAds: Int) {
        val listener = onNativeAdLoaded ?: return
        Handler(Looper.getMainLooper()).post {
            repeat(maxNumberOfAds.coerceAtLeast(1)) { listener(NativeAd.standIn()) }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var onNativeAdLoaded: ((NativeAd) -> Unit)? = null
        private var adListener: AdListener? = null
        private var nativeAdOptions: NativeAdOptions? = null

        fun forNativeAd(onNativeAdLoaded: (NativeAd) -> Unit): Builder = apply { this.onNativeAdLoaded = onNativeAdLoaded }

        fun withAdListener(adListener: AdListener): Builder = apply { this.adListener = adListener }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = apply { nativeAdOptions = options }

        fun build(): AdLoader = AdLoader(adUnitId, onNativeAdLoaded, adListener, nativeAdOptions)
    }
}
