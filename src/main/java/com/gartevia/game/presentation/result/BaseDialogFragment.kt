/*
 * Base dialog whose size, gravity and cancelability come from overridable hooks. The shared dialog
 * style is set in onCreate, and the hooks are applied to the dialog window in each onResume. The
 * dismiss listener is notified after the framework's own dismissal.
 */
package com.gartevia.game.presentation.result

import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import com.gartevia.game.R
import com.gartevia.game.utils.DensityUtils

open class BaseDialogFragment : DialogFragment() {

    var onDismissListener: OnDismissListener? = null

    private fun getWindowWidth(): Int {
        return requireActivity().window.windowManager.let {
            val point = Point()
            it.defaultDisplay.getRealSize(point)
            point.x
        }
    }

    protected open fun canCancel() = false

    protected open fun gravity() = Gravity.CENTER

    protected open fun marginHorizontal() = 40

    /**
     * Returning -1 means the width is derived from the screen; any other value is used directly as
     * the width in pixels.
     */
    protected open fun fullWidth() = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CommonDialog)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()
        val layoutParams = dialog?.window?.attributes
        // For example, if 40 dp converts to 120 px, a 1080 px real screen width yields a 960 px
        // dialog.
        val width = if (fullWidth() == -1) getWindowWidth() - DensityUtils.dip2px(
            requireContext(),
            marginHorizontal()
        ) else fullWidth()
        layoutParams?.width = width
        layoutParams?.gravity = gravity()
        this.isCancelable = canCancel()
        dialog?.window?.attributes = layoutParams
    }


    interface OnDismissListener {
        fun onDismiss()
    }
}
