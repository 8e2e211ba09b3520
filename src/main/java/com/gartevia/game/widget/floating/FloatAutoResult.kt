package com.gartevia.game.widget.floating

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.WindowManager
import com.gartevia.game.core.translate.LanguageIdentifier
import com.gartevia.game.core.translate.TranslateService
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.AITranslation
import com.gartevia.game.data.vo.translate.ContentWithLNGCode
import com.gartevia.game.databinding.FloatAutoResultBinding
import com.gartevia.game.ext.fillTranslation
import com.gartevia.game.ext.toContentList
import com.gartevia.game.ext.toStringList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Auto mode's capture window: frames the selected area and, while running, asks for a capture of it
 * every interval (LocalConfig.timeInterval seconds), translates what was read and hands it on.
 * Without Pro the running time is taken from LocalConfig.remainingAutoTranslationTime, and the trial
 * ends when none is left.
 */
class FloatAutoResult : FloatingView {
    private lateinit var binding: FloatAutoResultBinding
    private var autoResultListener: AutoResultListener? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    private var captureJob: Job? = null
    private var pausedByUser = false
    private lateinit var selectRect: RectF

    override fun fullscreen(): Boolean = true

    // Touches pass through to the app below: this window only draws the frame.
    override fun flags(): Int = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS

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
        binding = FloatAutoResultBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setAutoResultListener(listener: AutoResultListener) {
        autoResultListener = listener
    }

    fun show(rectF: RectF) {
        selectRect = rectF
        binding.background.setBorder(rectF)
        show()
        restart(true)
    }

    /**
     * A pause by the user holds until the user starts again; another pause (a drag) ends with the
     * next restart.
     */
    fun pause(fromUser: Boolean) {
        if (fromUser) pausedByUser = true
        captureJob?.cancel()
        captureJob = null
    }

    fun restart(fromUser: Boolean) {
        if (fromUser) pausedByUser = false
        if (pausedByUser || captureJob != null) return
        captureJob = scope.launch {
            while (true) {
                val isPro = billingConfig.billingStatus.isPro
                if (!isPro && localConfig.remainingAutoTranslationTime <= 0) {
                    captureJob = null
                    autoResultListener?.onTrailEnd()
                    return@launch
                }
                autoResultListener?.onCaptureRequest(selectRect)
                val interval = localConfig.timeInterval * 1000L
                delay(interval)
                if (!isPro) localConfig.remainingAutoTranslationTime -= interval
            }
        }
    }

    /**
     * Translates a capture of the area and hands the blocks on; an empty capture clears the text.
     */
    fun setBlockList(blockList: List<AITextBlock>) {
        if (blockList.isEmpty()) {
            autoResultListener?.onClearTranslation()
            return
        }
        scope.launch {
            val translations = withContext(Dispatchers.IO) { translate(blockList) }
            autoResultListener?.updateTranslation(blockList.fillTranslation(translations))
        }
    }

    private suspend fun translate(blockList: List<AITextBlock>): List<AITranslation> {
        val divider = if (localConfig.languageTo.code == "la") "\nQWERTY\n" else "\n723416\n"
        return LanguageIdentifier().identifyLanguages(blockList.toContentList()).flatMap { (code, contents) ->
            TranslateService(localConfig).translate(
                ContentWithLNGCode(contents.toStringList().joinToString(divider), code)
            ).orEmpty()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        scope.cancel()
    }

    /**
     * The area was chosen on the old screen size, so a change closes auto mode.
     */
    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        dismiss()
        autoResultListener?.onDismissOnOrientationChanged()
    }

    interface AutoResultListener {
        fun onCaptureRequest(rectF: RectF)
        fun updateTranslation(textBlockList: List<AITextBlock>)
        fun onClearTranslation()
        fun onShowToastRequest(content: String)
        fun onTrailEnd()
        fun onDismissOnOrientationChanged()
        fun pause(fromUser: Boolean)
        fun onClose()
    }
}
