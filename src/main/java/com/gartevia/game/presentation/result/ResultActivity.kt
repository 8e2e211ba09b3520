/*
 * Shows the text blocks found in a screen capture as loading placeholders over the screen, sends
 * them for translation, and fills each placeholder with its translation when the view model
 * publishes results. onCreate either shows the reward dialog first (user not billing, new rewards
 * mode on, no reward count left) or hides the floating bubble and starts a capture. From then on,
 * LiveData observers on the capture drive the screen. The close button, back press and a failed
 * permission all go through destroy, which consumes a trial use and picks reward ads or the older
 * bubble ads by the remote flag before finishing.
 */
package com.gartevia.game.presentation.result

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil

import com.gartevia.game.R
import com.gartevia.game.core.ads.AdsLoader
import com.gartevia.game.core.ads.RewardAdsLoader
import com.gartevia.game.core.analytics.Analytics
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.floatmanager.FloatManager
import com.gartevia.game.core.screencapture.ScreenCapture
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.databinding.ActivityResultBinding
import com.gartevia.game.ext.dimBehind
import com.gartevia.game.utils.DensityUtils
import com.gartevia.game.widget.LoadingTextView

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ResultActivity : Hilt_ResultActivity() {

    @Inject
    lateinit var screenCapture: ScreenCapture

    @Inject
    lateinit var localConfig: LocalConfig

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var adsLoader: AdsLoader

    private val viewModel: ResultViewModel by viewModels()
    /**
     * A shared loader rather than a per-activity one, so onCreate initialises it only when it is
     * not yet initialised.
     */
    private val rewardAdsLoader: RewardAdsLoader = RewardAdsLoader.getInstance()

    private lateinit var binding: ActivityResultBinding
    /**
     * Holds one placeholder per text block, each tagged with its block id; showResultList matches
     * results back to placeholders through that tag.
     */
    private val loadingViewList = mutableListOf<LoadingTextView>()
    /**
     * Set only when the user confirms the reward dialog before the ad has loaded, so a load that
     * completes while nothing is waiting does nothing.
     */
    private var showRewardWhenLoaded = false

    /**
     * The trial use is consumed before any ad decision; passing false skips ads on both branches
     * and just finishes.
     */
    private fun destroy(showAds: Boolean = true) {
        if (viewModel.isTrail) {
            viewModel.consumeTrail()
        }

        if (remoteConfig.newRewardsOn()) {
            showRewardAds(showAds)
        } else {
            showBubbleAds(showAds)
        }
    }

    private fun loadAds() {
        val handler = Handler(Looper.getMainLooper())

        if (remoteConfig.newRewardsOn()) {
            rewardAdsLoader.loadRewardAds(this) { loadSuccess ->
                // if reward fragment not show, do nothing.
                if (!showRewardWhenLoaded) return@loadRewardAds

                // The waiting dialog is removed before either showing the ad or reporting the
                // failure.
                LoadingVideoFragment.dismiss(supportFragmentManager)

                if (loadSuccess) {
                    rewardAdsLoader.showAds(this) {
                        // Finishing is delayed 300 ms after the ad's completion callback instead
                        // of happening inside it.
                        handler.postDelayed({
                            finish()
                        }, 300)
                    }
                } else {
                    rewardWhenError()
                }
            }
        } else {
            adsLoader.loadAds(this)
        }
    }

    private fun observe() {
        // Empty lists are ignored, and the value is reset to an empty list at the end, so the same
        // blocks are not handled again when LiveData redelivers its latest value.
        screenCapture.textBlockList.observe(this) {
            if (it.isNotEmpty()) {
                // show bubble
                FloatManager.getInstance().showBubble()
                showLoadingList(binding.rootLayout, it)
                viewModel.translate(it)

                // consume reward count 1
                if (remoteConfig.newRewardsOn() && !localConfig.billingStatus.isBilling()) {
                    localConfig.consumeRewardCount(remoteConfig)
                }

                // record user first translate behavior
                if (!localConfig.getBoolean("translateEventLogged", false)) {
                    Analytics.logFirstTranslate(this@ResultActivity)

                    localConfig.saveFirstTranslateTime()
                    localConfig.setBoolean("translateEventLogged", true)
                }

                screenCapture.textBlockList.postValue(listOf())
            }
        }

        // This path calls finish directly rather than destroy, so no trial use is consumed and no
        // ad is shown.
        screenCapture.noCharacterDetected.observe(this) {
            if (it) {
                // show bubble
                FloatManager.getInstance().showBubble()
                Toast.makeText(
                    this, R.string.no_character_detected, Toast.LENGTH_SHORT
                ).show()
                screenCapture.noCharacterDetected.postValue(false)

                // finish directly
                finish()
            }
        }

        // Reset before destroy(false), which still consumes a trial use but shows no ad.
        screenCapture.permissionFailed.observe(this) {
            if (it) {
                // show bubble
                FloatManager.getInstance().showBubble()
                screenCapture.permissionFailed.postValue(false)
                destroy(false)
            }
        }

        viewModel.textList.observe(this) {
            showResultList(it)
        }
    }

    /**
     * Posted to the main looper so the toast and finish run on the UI thread whichever thread
     * calls this. The hint quotes half the reward count using integer division, e.g. 10 gives 5
     * and 5 gives 2.
     */
    private fun rewardWhenError() {
        Handler(Looper.getMainLooper()).post {
            val hint = resources.getString(
                R.string.reward_earn_failed_hint, remoteConfig.adsRewardCount() / 2
            )
            Toast.makeText(
                this@ResultActivity, hint, Toast.LENGTH_SHORT
            ).show()

            localConfig.addRewardCountWhenFailed(remoteConfig)
            finish()
        }
    }

    private fun setupLoadingView(rootLayout: FrameLayout, textBlock: AITextBlock) {
        val context = this@ResultActivity

        val view = LoadingTextView(context)
        view.tag = textBlock.id

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The placeholder is pulled 2dp up and left of the block but clamped at 0. Where 2dp is
        // 6px, a block at left 4 gets margin 0 rather than -2.
        val left = (textBlock.rect.left - DensityUtils.dip2px(context, 2)).coerceAtLeast(0)
        val top = (textBlock.rect.top - DensityUtils.dip2px(context, 2)).coerceAtLeast(0)
        params.setMargins(left, top, 0, 0)
        rootLayout.addView(view, params)

        // Sized after being attached, then remembered so results can find it.
        view.setSize(textBlock.rect, textBlock)
        loadingViewList.add(view)
    }

    private fun showBubbleAds(showAds: Boolean = true) {
        // Bubble ads are shown only if already loaded; otherwise the activity finishes at once
        // without waiting for a load.
        if (adsLoader.isLoaded() && showAds) {
            adsLoader.showAds(this@ResultActivity) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    finish()
                }, 300)
            }
        } else {
            finish()
        }
    }

    private fun showLoadingList(rootLayout: FrameLayout, contentList: List<AITextBlock>) {
        contentList.forEach { setupLoadingView(rootLayout, it) }
    }

    private fun showPopup(from: String, text: String) {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.popup, null, false)
        val contentTV = contentView.findViewById<TextView>(R.id.content)
        val originTV = contentView.findViewById<TextView>(R.id.origin)
        contentTV.text = text
        originTV.text = from

        // 创建弹窗
        val popupWindow = PopupWindow(
            contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.showAtLocation(binding.rootLayout, Gravity.CENTER, 0, 0)
        popupWindow.dimBehind()
    }

    /**
     * For each placeholder, only the first result whose id equals its tag is used. A missing
     * result or an empty translation leaves the placeholder unchanged, with no click handler.
     */
    private fun showResultList(contentList: List<AITextBlock>) {
        loadingViewList.forEach { loadingView ->
            val aiTextBlockList = contentList.filter { it.id == loadingView.tag }

            if (aiTextBlockList.isNotEmpty()) {
                if (aiTextBlockList.first().translateText.isNotEmpty()) {
                    loadingView.setText(aiTextBlockList.first().translateText)
                    loadingView.setOnClickListener {
                        showPopup(
                            aiTextBlockList.first().text, aiTextBlockList.first().translateText
                        )
                    }
                }
            }
        }

        // The tap-for-details hint appears only until the view model records it as shown.
        if (!viewModel.isPopupShow) {
            Toast.makeText(this, R.string.popup_hint, Toast.LENGTH_LONG).show()
            viewModel.setPopupShow()
        }
    }

    private fun showRewardAds(showAds: Boolean = true) {
        // Without a reward ad due, or with showAds false, the activity simply finishes.
        if (localConfig.shouldShowRewardAds(remoteConfig) && showAds) {
            showRewardHintDialog()
        } else {
            finish()
        }
    }

    private fun showRewardHintDialog() {
        // The dialog is told whether the ad is already loaded. On confirm there are three
        // outcomes: a load error gives the failure reward, a loaded ad is shown, or the
        // confirmation is recorded while a waiting dialog covers the load that loadAds finishes
        // later.
        RewardFragment.show(supportFragmentManager, rewardAdsLoader.isLoaded(),
            object : RewardFragment.RewardListener {
                override fun onCancel() {
                    finish()
                }

                override fun onConfirm() {
                    val handler = Handler(Looper.getMainLooper())

                    if (rewardAdsLoader.isLoadError()) {
                        rewardWhenError()
                        return
                    }

                    if (rewardAdsLoader.isLoaded()) {
                        rewardAdsLoader.showAds(this@ResultActivity) {
                            handler.postDelayed({
                                finish()
                            }, 300)
                        }
                    } else {
                        showRewardWhenLoaded = true

                        LoadingVideoFragment.show(
                            supportFragmentManager
                        )
                    }
                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init ui
        binding = DataBindingUtil.setContentView(this, R.layout.activity_result)
        // Must run before isTrail and trailCountLeft are read below.
        viewModel.init()

        // trail finished, toast and destroy.
        if (viewModel.isTrail && viewModel.trailCountLeft <= 0) {
            Toast.makeText(this@ResultActivity, R.string.pro_needed_hint, Toast.LENGTH_LONG).show()
            destroy(false)
            return
        }

        // init reward ads
        if (!rewardAdsLoader.isInit()) {
            rewardAdsLoader.init(localConfig, remoteConfig)
        }

        // In this branch no capture is started, so this visit ends with the reward flow instead of
        // a translation.
        if (!localConfig.billingStatus.isBilling()
            && remoteConfig.newRewardsOn()
            && localConfig.getRewardCount(remoteConfig) == 0
        ) {
            showRewardHintDialog()
        } else {
            // hide bubble
            FloatManager.getInstance().hideBubble()
            screenCapture.capture()
        }

        // Loading starts after the dialog may already be visible; the load callback checks
        // showRewardWhenLoaded to know whether anyone is waiting.
        loadAds()
        observe()

        // The back press goes through destroy, so trial use and ads apply the same way as the
        // close button. (A bare destroy() would be the framework's hidden Context.destroy().)
        onBackPressedDispatcher.addCallback(this) {
            destroy(true)
        }

        binding.btnClose.setOnClickListener {
            destroy(true)
        }
    }

    override fun onDestroy() {
        // show bubble
        FloatManager.getInstance().showBubble()

        super.onDestroy()
    }
}
