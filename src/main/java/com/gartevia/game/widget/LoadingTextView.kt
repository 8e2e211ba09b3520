package com.gartevia.game.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

/**
 * A translation's place over its source text: empty while the translation loads, then its text.
 */
class LoadingTextView(context: Context) : AppCompatTextView(context)
