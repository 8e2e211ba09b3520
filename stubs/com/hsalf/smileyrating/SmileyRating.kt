// Stand-in for the SmileyRating view library (not served): a horizontal LinearLayout of five
// tappable faces, worst to best; a tap highlights that face and reports its Type to the listener
// set with setSmileySelectedListener.
package com.hsalf.smileyrating

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class SmileyRating(context: Context) : LinearLayout(context) {

    enum class Type { TERRIBLE, BAD, OKAY, GOOD, GREAT }

    interface OnSmileySelectedListener {
        fun onSmileySelected(type: Type)
    }

    private var listener: OnSmileySelectedListener? = null
    private val faces = listOf("\uD83D\uDE2B", "\uD83D\uDE41", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE04")

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        Type.values().forEachIndexed { index, type ->
            addView(TextView(context).apply {
                text = faces[index]
                contentDescription = type.name
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
                gravity = Gravity.CENTER
                alpha = UNSELECTED_ALPHA
                isClickable = true
                setOnClickListener { select(type) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setSmileySelectedListener(listener: OnSmileySelectedListener) {
        this.listener = listener
    }

    private fun select(type: Type) {
        for (i in 0 until childCount) getChildAt(i).alpha = if (i == type.ordinal) 1f else UNSELECTED_ALPHA
        listener?.onSmileySelected(type)
    }

    private companion object {
        const val UNSELECTED_ALPHA = 0.4f
    }
}
