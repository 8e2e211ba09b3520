// Stand-in for Google Mobile Ads' VideoOptions (not served): built with the two settings the app
// sets and passed to NativeAdOptions; the stand-in ads have no video, so the values are only kept.
package com.google.android.gms.ads

class VideoOptions private constructor(
    internal val startMuted: Boolean,
    internal val clickToExpandRequested: Boolean,
) {
    class Builder {
        private var startMuted = true
        private var clickToExpandRequested = false

        fun setStartMuted(startMuted: Boolean): Builder = apply { this.startMuted = startMuted }

        fun setClickToExpandRequested(requested: Boolean): Builder = apply { clickToExpandRequested = requested }

        fun build(): VideoOptions = VideoOptions(startMuted, clickToExpandRequested)
    }
}
