// Stand-in for Google Mobile Ads' NativeAd (not served): the assets the app reads; the stand-in ad
// that AdLoader delivers has the headline "Ad", the call to action "Open" and an empty MediaContent;
// it holds nothing for destroy() to release.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.MediaContent

class NativeAd private constructor(
    val headline: String?,
    val callToAction: String?,
    val mediaContent: MediaContent?,
) {
    fun destroy() {}

    internal companion object {
        fun standIn(): NativeAd = NativeAd("Ad", "Open", MediaContent())
    }
}
