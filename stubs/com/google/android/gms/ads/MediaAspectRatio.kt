// Stand-in for Google Mobile Ads' MediaAspectRatio (not served): the constant the app passes to
// NativeAdOptions.Builder.setMediaAspectRatio (its value means nothing to the stand-ins).
package com.google.android.gms.ads

object MediaAspectRatio {
    const val LANDSCAPE = 2
}
