/*
 * A full-width floating reward dialog with three buttons. Each button reports its choice to the
 * listener and then dismisses the dialog. A checkbox shows the auto-watch-ads setting from
 * localConfig and saves it.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.gartevia.game.databinding.FloatDialogRewardBinding

class FloatRewardDialog : FloatingView {

    private lateinit var binding: FloatDialogRewardBinding
    /**
     * Optional; with no listener set, each button still dismisses the dialog.
     */
    var listener: FloatRewardListener? = null

    override fun widthFullScreen(): Boolean = true

    constructor(context: Context) : super(context) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initWith(context)
    }

    private fun initWith(context: Context) {
        binding = FloatDialogRewardBinding.inflate(LayoutInflater.from(context), this, true)

        // The listener is called before dismiss(), so its callback runs while the dialog is still
        // shown.
        binding.btnClose.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
        binding.btnUpgrade.setOnClickListener {
            listener?.onUpgrade()
            dismiss()
        }
        binding.btnWatch.setOnClickListener {
            listener?.onWatchAds()
            dismiss()
        }

        // The first time this runs, auto-watch is switched on and the shown flag is set, so later
        // creations keep whatever the user chose.
        if (!localConfig.rewardAutoWatchAdsShown) {
            localConfig.rewardAutoWatchAdsShown = true
            localConfig.rewardAutoWatchAds = true
            binding.autoPlayAds.isChecked = true
        }
        binding.autoPlayAds.isChecked = localConfig.rewardAutoWatchAds
        // The listener is attached after the saved value is applied, so restoring it writes
        // nothing back; each later toggle is saved at once.
        binding.autoPlayAds.setOnCheckedChangeListener { _, isChecked ->
            localConfig.rewardAutoWatchAds = isChecked
        }
    }


}
