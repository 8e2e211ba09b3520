// Stand-in for Google Mobile Ads' MediaView (not served): a plain FrameLayout holding an ImageView;
// setImageScaleType sets its scale type and setMediaContent shows a grey placeholder, since the
// stand-in media has no image. Has the (Context, AttributeSet) constructor for layout inflation.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.MediaContent

class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val image = ImageView(context).also {
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        image.scaleType = scaleType
    }

    fun setMediaContent(mediaContent: MediaContent) {
        image.setImageDrawable(ColorDrawable(Color.LTGRAY))
    }
}
