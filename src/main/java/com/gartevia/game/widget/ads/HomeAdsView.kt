/*
 * A FrameLayout that inflates its ad layout into itself during construction and renders a NativeAd
 * when showAds is called. The headline and call-to-action texts are filled first, then the asset
 * views are registered on adView, and the ad is attached last. Close taps go to whichever listener
 * is set at click time.
 */
package com.gartevia.game.widget.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.gartevia.comic.widget.ads.OnCloseAdsListener
import com.gartevia.game.databinding.AdsLayoutHomeBinding
import timber.log.Timber

class HomeAdsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: AdsLayoutHomeBinding
    var onCloseAdsListener: OnCloseAdsListener? = null

    init {
        init(context)
    }

    private fun init(context: Context) {
        binding = AdsLayoutHomeBinding.inflate(LayoutInflater.from(context), this, true)
        binding.closeAds.setOnClickListener {
            // With no listener set, a close tap does nothing.
            onCloseAdsListener?.onClose()
        }
    }

    fun showAds(ad: NativeAd) {
        Timber.d("showAds()")
        binding.headline.text = ad.headline
        binding.btnActionText.text = ad.callToAction
        binding.mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

        binding.adView.let {
            it.headlineView = binding.headline
            it.mediaView = binding.mediaView
            it.callToActionView = binding.btnActionText
        }

        val mediaContent = ad.mediaContent
        // Without media content, setMediaContent is skipped.
        if (mediaContent != null) {
            binding.mediaView.setMediaContent(mediaContent)
        }

        // Called after all asset views are assigned, so the ad is bound to the full set of
        // registered views.
        binding.adView.setNativeAd(ad)
    }
}
