/*
 * Shows a full-screen overlay that covers each detected text block with a view placed at the
 * block's own rectangle, then fills those views with translations as they arrive. showOrigin is
 * the entry point: it builds one LoadingTextView per block, tagged with the block id, and then
 * starts translate, which groups the texts by detected language and sends one request per language
 * on an IO coroutine scope. Each finished request goes through showResult on the main thread,
 * which finds views by tag and styles them. Tapping a translated view opens a popup with source
 * and translation. Swipe, back key, system-dialog close and screen size change all dismiss the
 * overlay and notify the listener; detaching unregisters the receiver and cancels the scope.
 */
package com.gartevia.game.widget.floating

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import com.gartevia.foundation.ext.toPx
import com.gartevia.game.R
import com.gartevia.game.core.translate.LanguageIdentifier
import com.gartevia.game.core.translate.TranslateService
import com.gartevia.game.data.vo.translate.AITextBlock
import com.gartevia.game.data.vo.translate.ContentWithLNGCode
import com.gartevia.game.databinding.FloatResultBinding
import com.gartevia.game.ext.fillTranslation
import com.gartevia.game.ext.toContentList
import com.gartevia.game.ext.toStringList
import com.gartevia.game.widget.LoadingTextView
import com.gartevia.game.widget.SwipeBackLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FloatResult : FloatingView {
    constructor(context: Context) : super(context) {
        this.initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.initWith(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.initWith(context)
    }

    /**
     * Kotlin runs property initializers before the secondary constructor bodies, so this scope and
     * textViewList already exist when initWith runs.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    var floatResultListener: FloatResultListener? = null
    private lateinit var binding: FloatResultBinding

    private fun initWith(context: Context) {
        this.binding = FloatResultBinding.inflate(LayoutInflater.from(context), this, true)

        // Hide the translations while the content is being pressed
        this.binding.contentLayout.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    this.binding.contentLayout.alpha = 0f

                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    this.binding.contentLayout.alpha = 1f
                }
            }
            return@OnTouchListener true
        })

        this.binding.swipeBackLayout.setSwipeBackListener(object :
            SwipeBackLayout.OnSwipeBackListener {
            override fun onViewPositionChanged(
                mView: View?,
                swipeBackFraction: Float,
                swipeBackFactor: Float
            ) {
            }

            // The overlay closes whenever a swipe finishes, whatever the value of isEnd.
            override fun onViewSwipeFinished(mView: View?, isEnd: Boolean) {
                this@FloatResult.floatResultListener?.onDismiss()
                this@FloatResult.dismiss()
            }
        })

        // Tapping the popup only hides it and leaves the overlay open.
        this.binding.popupLayout.setOnClickListener {
            this.binding.popupLayout.visibility = GONE
        }


        registerReceiver()
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS")

        // The receiver only dismisses while showing is true, so a broadcast that arrives while the
        // overlay is hidden does nothing.
        val closeDialogReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val action = intent?.action
                if (action == "android.intent.action.CLOSE_SYSTEM_DIALOGS" && this@FloatResult.showing) {
                    this@FloatResult.floatResultListener?.onDismiss()
                    this@FloatResult.dismiss()
                }
            }
        }

        // The reference is kept so onDetachedFromWindow can unregister the same instance.
        receiver = closeDialogReceiver
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 33 an export flag must be given; the O and pre-O branches make the same
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context?.registerReceiver(
                    closeDialogReceiver,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context?.registerReceiver(closeDialogReceiver, filter)
            }
        } else {
            context?.registerReceiver(closeDialogReceiver, filter)
        }
    }

    override fun fullscreen(): Boolean {
        return true
    }

    override fun flags(): Int {
        // These flags let the window be laid out over the whole screen, beyond the screen
        // decorations and limits.
        return WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    }

    override fun onScreenSizeChanged() {
        super.onScreenSizeChanged()
        this.dismiss()
        this.floatResultListener?.onDismiss()
    }

    /**
     * Called once the text blocks are known. An empty list shows the no-text toast and closes the
     * overlay, so no translation starts.
     */
    fun showOrigin(textBlockList: List<AITextBlock>) {
        if (textBlockList.isEmpty()) {
            this.floatResultListener?.apply {
                onShowToastRequest(context.getString(R.string.float_toast_fullscreen_no_text_detected_hint))
            }
            this.floatResultListener?.onDismiss()
            this.dismiss()
            return
        }
        textBlockList.forEach { textBlock ->
            val originTextView = originText(textBlock)
            // Each view is sized and placed from its block's rect. For example, a rect of left 40,
            // top 100, right 240, bottom 160 gives a 200×60 view at margin 40, 100 inside
            // contentLayout.
            val params =
                FrameLayout.LayoutParams(
                    textBlock.rect.width(),
                    textBlock.rect.height()
                ).apply {
                    marginStart = textBlock.rect.left
                    topMargin = textBlock.rect.top
                }
            this.binding.contentLayout.addView(originTextView, params)
            this.textViewList.add(originTextView)
        }
        this.translate(textBlockList)
    }

    /**
     * Back is handled in two steps: the first DOWN (repeatCount 0) starts tracking, and the
     * matching UP closes the popup if it is open, otherwise the whole overlay. Repeated DOWN
     * events fall through to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                keyDispatcherState?.startTracking(event, this)
                return true
            } else if (event.action == KeyEvent.ACTION_UP) {
                keyDispatcherState?.handleUpEvent(event)
                if (event.isTracking && !event.isCanceled) {
                    if (this@FloatResult.binding.popupLayout.visibility == View.VISIBLE) {
                        this@FloatResult.binding.popupLayout.visibility = View.GONE
                    } else {
                        this@FloatResult.floatResultListener?.onDismiss()
                        this@FloatResult.dismiss()
                    }
                }
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private var receiver: BroadcastReceiver? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        receiver?.apply {
            context?.unregisterReceiver(this)
        }
        // Translations still running stop with the overlay.
        scope.cancel()
    }

    /**
     * The tag holds the block id so showResult can find this view again.
     */
    private fun originText(aiTextBlock: AITextBlock): LoadingTextView {
        return LoadingTextView(context).apply {
            tag = aiTextBlock.id
        }
    }

    private var translateSuccess = false
    private val textViewList: MutableList<LoadingTextView> = mutableListOf()

    /**
     * All work runs on the IO scope, so cancelling it in onDetachedFromWindow also stops pending
     * requests.
     */
    private fun translate(textBlockList: List<AITextBlock>) {
        scope.launch {
            val languageIdentifier = LanguageIdentifier()
            val result = languageIdentifier.identifyLanguages(textBlockList.toContentList())
            val contentWithLanguageList = mutableMapOf<String, ContentWithLNGCode>()
            // Separator used to join all texts of one language into a single request
            val divider = if (localConfig.languageTo.code == "la") {
                "\nQWERTY\n"
            } else {
                "\n723416\n"
            }
            // A language that identifyLanguages returns for several blocks turns into one request
            // holding all their texts.
            result.forEach { (lngCode, textBlockList) ->
                val content =
                    textBlockList.toStringList()
                        .joinToString(divider)
                contentWithLanguageList[lngCode] = ContentWithLNGCode(
                    content,
                    lngCode
                )
            }
            contentWithLanguageList.forEach { (lngCode, contentWithLNGCode) ->
                async {
                    val result = TranslateService(localConfig).translate(contentWithLNGCode)
                    if (!result.isNullOrEmpty()) {
                        translateSuccess = true
                    }
                    // The full block list from showOrigin is passed through fillTranslation with
                    // this request's result, so each response triggers a pass over every block.
                    showResult(textBlockList.fillTranslation(result))
                }
            }
        }
    }

    private suspend fun showResult(textBlockList: List<AITextBlock>) =
        withContext(Dispatchers.Main) {
            textBlockList.forEach { aiTextBlock ->
                textViewList.firstOrNull { it.tag == aiTextBlock.id }?.apply {
                    this.text = aiTextBlock.translateText
                    this.maxHeight = aiTextBlock.maxHeight
                    // The original rect sets the minimum size, maxHeight caps growth, and the
                    // height is switched to WRAP_CONTENT below so longer translations can grow
                    // downward up to that cap.
                    this.minHeight = aiTextBlock.rect.height()
                    this.minWidth = aiTextBlock.rect.width()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    setTypeface(null, Typeface.BOLD)
                    // Uniform auto-size lets the text scale between 6 and 30 sp in 1 sp steps to
                    // fit the view.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                        this,
                        6,
                        30,
                        1,
                        TypedValue.COMPLEX_UNIT_SP
                    )
                    setTextColor(Color.White.toArgb())
                    setBackgroundResource(R.drawable.bg_translation_dark)
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    setPadding(
                        4.toPx(context).toInt(),
                        2.toPx(context).toInt(),
                        4.toPx(context).toInt(),
                        2.toPx(context).toInt()
                    )
                    // The click listener is attached only once a result has been shown, so
                    // untranslated views open no popup.
                    setOnClickListener {
                        showPopup(aiTextBlock)
                    }
                }
            }
        }

    private fun showPopup(aiTextBlock: AITextBlock) {
        this.binding.origin.text = aiTextBlock.text
        this.binding.translation.text = aiTextBlock.translateText
        this.binding.popupLayout.visibility = VISIBLE
    }


    /**
     * On every path in this class where the overlay closes, onDismiss is called next to dismiss();
     * onShowToastRequest is used only when there is no text to show.
     */
    interface FloatResultListener {
        fun onDismiss()
        fun onShowToastRequest(content: String)
    }
}
