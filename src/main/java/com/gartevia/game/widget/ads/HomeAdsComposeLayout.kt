/*
 * Shows a native ad inside Compose by embedding the view-based ad layout at full width, clipped to
 * 18dp rounded corners. AndroidViewBinding inflates the binding through the factory. Its update
 * block then passes the current ad and close callback to the embedded HomeAdsView.
 */
package com.gartevia.game.widget.ads

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidViewBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.gartevia.comic.widget.ads.OnCloseAdsListener
import com.gartevia.foundation.ext.requestLayoutWithDelay
import com.gartevia.game.databinding.AdsLayoutComposeHomeBinding

@Composable
fun HomeAdsComposeLayout(
    modifier: Modifier = Modifier,
    nativeAd: NativeAd,
    onCloseAds: () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AndroidViewBinding(
            factory = AdsLayoutComposeHomeBinding::inflate
        ) {
            // The update block can run again on recomposition, so the ad and the listener are set
            // here to follow the latest nativeAd and onCloseAds.
            this.homeAdsView.showAds(nativeAd)
            this.homeAdsView.onCloseAdsListener = object : OnCloseAdsListener {
                override fun onClose() {
                    onCloseAds()
                }
            }
            // The root's tag works as a done-flag, so only the first update of an inflated binding
            // schedules the delayed relayout.
            if (this.root.tag != true) {
                // Relayout the embedded view once after a delay so the ad content is measured correctly
                root.requestLayoutWithDelay(300L)
                this.root.tag = true
            }
        }
    }
}
