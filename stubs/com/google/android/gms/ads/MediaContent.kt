// Stand-in for Google Mobile Ads' MediaContent (not served): the media of a stand-in NativeAd,
// which NativeAd.mediaContent hands out and MediaView.setMediaContent takes; it carries no media.
package com.google.android.gms.ads

class MediaContent internal constructor()
