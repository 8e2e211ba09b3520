/*
 * Small loading dialog shown and dismissed through the companion, which finds it again by a fixed
 * tag so callers hold no reference to it.
 */
package com.gartevia.game.presentation.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.gartevia.game.databinding.DialogLoadingVideoBinding
import com.gartevia.game.utils.DensityUtils

class LoadingVideoFragment : BaseDialogFragment() {


    /**
     * Fixed width in pixels from 200 dp, which bypasses the base class's screen-minus-margin
     * width.
     */
    override fun fullWidth(): Int {
        return DensityUtils.dip2px(requireContext(), 200)
    }

    private lateinit var binding: DialogLoadingVideoBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogLoadingVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            LoadingVideoFragment().show(fragmentManager, "loading_video")
        }

        /**
         * Does nothing when no fragment with the tag is registered, for example if show was never
         * called.
         */
        fun dismiss(fragmentManager: FragmentManager) {
            fragmentManager.findFragmentByTag("loading_video")?.let {
                (it as LoadingVideoFragment).dismiss()
            }
        }
    }

}
