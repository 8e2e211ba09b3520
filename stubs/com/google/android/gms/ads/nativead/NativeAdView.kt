// Stand-in for Google Mobile Ads' NativeAdView (not served): a plain FrameLayout that keeps the
// asset views and the ad the app registers with it; it tracks no clicks or impressions. Has the
// (Context, AttributeSet) constructor for layout inflation.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var headlineView: View? = null
    var mediaView: MediaView? = null
    var callToActionView: View? = null

    private var nativeAd: NativeAd? = null

    fun setNativeAd(ad: NativeAd) {
        nativeAd = ad
    }
}
