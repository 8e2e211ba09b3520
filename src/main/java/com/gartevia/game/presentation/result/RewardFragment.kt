/*
 * Shows a reward dialog whose text includes the remote ad reward count. When an ad is loaded it
 * confirms itself after a seven-second countdown; otherwise it waits for a button. Callers go
 * through show(), which sets adLoaded and the listener before the dialog is shown, because
 * onViewCreated reads adLoaded to decide whether to start the timer. Each exit path calls the
 * listener, dismisses and stops the timer, and destroying the view also cancels it.
 */
package com.gartevia.game.presentation.result

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.databinding.DialogRewardBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class RewardFragment : Hilt_RewardFragment() {

    private lateinit var binding: DialogRewardBinding

    @Inject
    lateinit var localConfig: LocalConfig

    @Inject
    lateinit var remoteConfig: RemoteConfig

    /**
     * Nullable so the dialog still dismisses without a listener, with its callbacks skipped.
     */
    var rewardListener: RewardListener? = null

    var adLoaded: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val str = requireContext().resources.getString(R.string.reward_des, remoteConfig.adsRewardCount())
        binding.des.text = str

        // Ticks about once a second over 7000 ms. onTick shows the remaining whole seconds rounded
        // up, so 6500 ms left gives 6500 / 1000 + 1 = 7.
        val timer = object : CountDownTimer(7000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Skips the text update once the fragment no longer has a context.
                context?.let {
                    val countdownStr = it.resources.getString(R.string.reward_countdown, (millisUntilFinished / 1000 + 1).toInt())
                    Timber.d("countdown = $countdownStr")
                    binding.countdown.text = countdownStr
                }
            }

            // Reaching the end counts as a confirm, the same as pressing the confirm button.
            override fun onFinish() {
                rewardListener?.onConfirm()
                dismiss()
            }

        }


        if (adLoaded) {
            timer.start()
        } else {
            // With no loaded ad no timer runs, so the dialog never confirms or closes by itself.
            binding.countdown.visibility = View.INVISIBLE
        }
        // The countdown ends with the view, so a dialog that goes away otherwise confirms nothing.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) timer.cancel()
        })

        // The listener runs first, then the dismiss, then the timer is cancelled so onFinish
        // cannot send a second, confirming callback.
        binding.btnCancel.setOnClickListener {
            rewardListener?.onCancel()
            dismiss()
            timer.cancel()
        }

        binding.btnConfirm.setOnClickListener {
            rewardListener?.onConfirm()
            dismiss()
            timer.cancel()
        }
    }

    interface RewardListener {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        /**
         * The fields are set on the new instance before show(), so they hold their values by the
         * time onViewCreated runs.
         */
        fun show(fragmentManager: FragmentManager, adLoaded: Boolean, rewardListener: RewardListener) {
            val rewardFragment = RewardFragment().also {
                it.adLoaded = adLoaded
                it.rewardListener = rewardListener
            }
            rewardFragment.show(fragmentManager, "reward")
        }
    }

}
