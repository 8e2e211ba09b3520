// Stand-in for Google Mobile Ads' NativeAdOptions (not served): built with the settings the app
// sets and passed to AdLoader.Builder; the values are only kept (the constants mean nothing here).
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor(
    internal val mediaAspectRatio: Int,
    internal val videoOptions: VideoOptions?,
    internal val adChoicesPlacement: Int,
) {
    class Builder {
        private var mediaAspectRatio = 0
        private var videoOptions: VideoOptions? = null
        private var adChoicesPlacement = 0

        fun setMediaAspectRatio(mediaAspectRatio: Int): Builder = apply { this.mediaAspectRatio = mediaAspectRatio }

        fun setVideoOptions(videoOptions: VideoOptions): Builder = apply { this.videoOptions = videoOptions }

        fun setAdChoicesPlacement(placement: Int): Builder = apply { adChoicesPlacement = placement }

        fun build(): NativeAdOptions = NativeAdOptions(mediaAspectRatio, videoOptions, adChoicesPlacement)
    }

    companion object {
        const val ADCHOICES_BOTTOM_LEFT = 3
    }
}
