/*
 * Shows a fullscreen floating overlay where the user picks a crop area. The layout is inflated
 * once into `binding`. Both pairs of done and close buttons forward to the same `listener`
 * callbacks, with the done buttons passing the crop view's current rectangle. `show()` starts the
 * crop view, optionally with a preset rectangle, and shows only one of the two option bars, chosen
 * by screen shape. A screen size change dismisses the overlay and tells the listener, so the
 * caller has to call `show()` again.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import com.gartevia.foundation.ext.getCurrentScreenSize
import com.gartevia.game.databinding.FloatAutoAreaSelectBinding

class FloatAutoAreaSelect : FloatingView {

    private lateinit var binding: FloatAutoAreaSelectBinding

    constructor(context: Context) : super(context) {
        initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWith(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initWith(context)
    }

    private fun initWith(context: Context) {
        // Inflation attaches the layout to this view, and the stored binding is what the click
        // lambdas read later.
        val binding = FloatAutoAreaSelectBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding = binding
        binding.btnDone.setOnClickListener {
            // The rectangle is read when the button is tapped, so it reflects the user's latest
            // adjustment of the crop view.
            listener?.onDone(this.binding.autoCropView.getCropRect())
        }
        binding.btnClose.setOnClickListener {
            listener?.onClose()
        }
        binding.btnVerticalDone.setOnClickListener {
            listener?.onDone(this.binding.autoCropView.getCropRect())
        }
        binding.btnVerticalClose.setOnClickListener {
            listener?.onClose()
        }
    }

    /**
     * These flags let the overlay extend over screen decorations, which goes with `fullscreen()`
     * returning true.
     */
    override fun flags(): Int =
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

    override fun fullscreen(): Boolean = true

    var listener: OptionBarListener? = null

    /**
     * With a preset `rectF`, the close button of the visible bar is hidden, so the user can only
     * confirm. With null, close stays available.
     */
    fun show(rectF: RectF? = null) {
        super.show()
        // Screens narrower than they are tall use the horizontal option bar
        val isHorizontal = context.getCurrentScreenSize().x < context.getCurrentScreenSize().y
        binding.autoCropView.start(rectF)
        if (isHorizontal) {
            binding.horizontalOptionBarView.setVisibility(VISIBLE)
            binding.verticalOptionBarView.setVisibility(GONE)
            if (rectF != null) {
                binding.btnClose.setVisibility(GONE)
            } else {
                binding.btnClose.setVisibility(VISIBLE)
            }
        } else {
            binding.horizontalOptionBarView.setVisibility(GONE)
            binding.verticalOptionBarView.setVisibility(VISIBLE)
            if (rectF != null) {
                binding.btnVerticalClose.setVisibility(GONE)
            } else {
                binding.btnVerticalClose.setVisibility(VISIBLE)
            }
        }
    }

    /**
     * The overlay is dismissed before the listener hears of it, so the listener sees a closed view
     * when it reacts.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        dismiss()
        listener?.onDismissOnOrientationChanged()
    }
}
