package com.gartevia.game.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import androidx.appcompat.widget.AppCompatTextView
import com.gartevia.game.R
import com.gartevia.game.data.vo.translate.AITextBlock

/**
 * A translation's place over its source text: empty while the translation loads, then its text.
 */
class LoadingTextView(context: Context) : AppCompatTextView(context) {

    /**
     * Covers the source text: at least its size, at most the room its block may grow into.
     */
    fun setSize(rect: Rect, textBlock: AITextBlock) {
        minWidth = rect.width()
        minHeight = rect.height()
        maxWidth = textBlock.maxWidth
        maxHeight = textBlock.maxHeight
        setTextColor(Color.WHITE)
        setBackgroundResource(R.drawable.bg_translation_dark)
    }
}
