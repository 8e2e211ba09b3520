/*
 * Shows a full-screen interstitial ad and credits a reward once the user closes it, while a
 * Compose screen behind it shows either a loading spinner or a confirmation text. onCreate marks
 * the reward status SHOWING, then either shows an ad that adsManager already holds or requests one
 * using the unit id from remoteConfig. Both paths end in showAds, whose dismiss callback adds to
 * the reward count in localConfig and finishes the activity. A failed load calls
 * addRewardCountWhenFailed instead and also finishes. onDestroy sets the status to DISMISSED, so
 * the status is reset whenever the activity is destroyed.
 */
package com.gartevia.game.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.gartevia.game.core.ads.AdsManager
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.reward.RewardStatus
import com.gartevia.game.core.reward.RewardStatusManager
import com.gartevia.game.ui.theme.ComicTheme
import com.gartevia.game.ui.theme.backGroundColor
import com.gartevia.game.ui.theme.inter
import com.gartevia.game.ui.theme.pinkColor
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class RewardActivity : Hilt_RewardActivity() {
    @Inject
    lateinit var adsManager: AdsManager

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var localConfig: LocalConfig

    @Inject
    lateinit var rewardStatusManager: RewardStatusManager

    /**
     * The view model's adsLoading flag is written by the ad code and read by RewardContent; it is
     * set to false on each path just before an ad is shown.
     */
    private val viewModel by viewModels<RewardViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set before any ad work, so the status reads SHOWING while the screen is open;
        // the ad callbacks and onDestroy move it to DISMISSED.
        rewardStatusManager.updateFloatStatus(RewardStatus.SHOWING)
        // This lets the content extend behind the system bars, so the full-size Surface fills the
        // whole window with backGroundColor.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            ComicTheme(false) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = backGroundColor
                ) {
                    RewardContent(viewModel = viewModel)
                }
            }
        }

        // Use a preloaded ad if one is ready, otherwise load a new one
        val ads = adsManager.fetchTranslateStartAds()

        // A preloaded ad skips the network request entirely. Without one, adsLoading keeps the
        // value the view model holds until onAdLoaded clears it.
        if (ads != null) {
            viewModel.adsLoading = false
            showAds(ads)
        } else {
            loadAds(viewModel = viewModel)
        }
    }

    @Composable
    fun RewardContent(viewModel: RewardViewModel) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The text and the spinner both depend on adsLoading. When it is true, the spinner
            // shows above "Ad Loading...". When it is false, only "Reward Received!" is shown,
            // behind the ad.
            val rewardText = if (viewModel.adsLoading) {
                "Ad Loading..."
            } else {
                "Reward Received!"
            }

            if (viewModel.adsLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(40.dp),
                    color = pinkColor
                )
            }

            Text(
                text = rewardText,
                modifier = Modifier.padding(top = 30.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = inter
                )
            )
        }
    }

    private fun loadAds(viewModel: RewardViewModel) {
        val adRequest = AdRequest.Builder().build()
        // The load is asynchronous, and exactly one of the two callbacks below receives the
        // result. Each call builds a new AdRequest.
        InterstitialAd.load(
            this,
            remoteConfig.adsTranslateStartUnit(),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Timber.d("Ad failed to load.")
                    // A load failure uses a separate counter method. The activity then closes
                    // without any ad having been shown.
                    localConfig.addRewardCountWhenFailed(remoteConfig)

                    rewardStatusManager.updateFloatStatus(RewardStatus.DISMISSED)
                    finish()
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Timber.d("Ad was loaded.")
                    viewModel.adsLoading = false
                    showAds(interstitialAd)

                }
            })
    }

    private fun showAds(interstitialAd: InterstitialAd) {
        // The callback is assigned before show() is called, so that the events show() triggers
        // reach these handlers.
        interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // The reward is counted only here, after the user closes an ad that was shown. The
                // other callbacks only log.
                localConfig.addRewardCount(remoteConfig)

                rewardStatusManager.updateFloatStatus(RewardStatus.DISMISSED)
                finish()
                Timber.e("Ad was dismissed.")
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                Timber.e("Ad showed fullscreen content.")
            }

            override fun onAdImpression() {
                super.onAdImpression()
                Timber.e("Ad impression.")
            }

            // Closes the screen without a reward; onDestroy sets DISMISSED.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                Timber.e("Ad failed to show fullscreen content. ${adError.message}")
                finish()
            }
        }

        interstitialAd.show(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs on any destroy, including a back press while the ad is still loading, so
        // leaving the screen by that route still resets the status.
        rewardStatusManager.updateFloatStatus(RewardStatus.DISMISSED)
    }
}
