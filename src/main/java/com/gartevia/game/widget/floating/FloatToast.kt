/*
 * A full-width floating toast that touches pass through and that hides itself after 3 or 5
 * seconds. show(content, isLong) sets the text, shows the view, then starts a CountDownTimer on
 * the main thread. When the timer finishes it calls dismiss(), and onDismiss cancels that timer,
 * also on Main. Only one timer is held at a time: starting a new one cancels the old one.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import com.gartevia.game.databinding.FloatToastBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FloatToast : FloatingView {

    private lateinit var binding: FloatToastBinding
    /**
     * Holds the auto-dismiss timer of the latest show; it is null until the first show.
     */
    private var timer: CountDownTimer? = null
    /**
     * Here the scope only hops to Dispatchers.Main for timer work.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * With FLAG_NOT_TOUCHABLE, taps on the toast reach whatever lies beneath it.
     */
    override fun flags(): Int = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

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

    /**
     * Cancelling first means a second show restarts the countdown, so an earlier timer cannot hide
     * the new text early. For example, isLong=true gives 5000 ms, and the ticks every 1000 ms do
     * nothing.
     */
    private fun startTimer(isLong: Boolean) {
        timer?.cancel()
        val millisInFuture = (if (isLong) 5000 else 3000).toLong()
        timer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millis: Long) {}

            override fun onFinish() {
                dismiss()
            }
        }
        timer?.start()
    }

    private fun initWith(context: Context) {
        binding = FloatToastBinding.inflate(LayoutInflater.from(context), this, true)

    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels on Main, the thread the timer was started on, so a dismissal before the time
        // runs out leaves no pending auto-dismiss. The timer is the one running now, not a later
        // show's.
        val dismissedTimer = timer
        scope.launch {
            withContext(Dispatchers.Main) {
                dismissedTimer?.cancel()
            }
        }
    }

    /**
     * The view is shown first. The timer start is then posted to Main through the coroutine, so it
     * runs asynchronously after the view is showing.
     */
    fun show(content: String, isLong: Boolean = false) {
        binding.toast.text = content
        show()
        scope.launch {
            withContext(Dispatchers.Main) {
                startTimer(isLong)
            }
        }
    }


}
