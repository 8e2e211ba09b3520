// Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView, not served): the framework's
// NumberPicker wheel, with NumberPickerView's second listener, told of each value the wheel passes
// while it turns. Called members only.
package cn.carbswang.android.numberpickerview.library

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

class NumberPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    fun interface OnValueChangeListenerInScrolling {
        fun onValueChangeInScrolling(picker: NumberPickerView, oldVal: Int, newVal: Int)
    }

    private var onValueChanged: OnValueChangeListener? = null
    private var onValueChangeInScrolling: OnValueChangeListenerInScrolling? = null

    init {
        super.setOnValueChangedListener { _, oldVal, newVal ->
            onValueChangeInScrolling?.onValueChangeInScrolling(this, oldVal, newVal)
            onValueChanged?.onValueChange(this, oldVal, newVal)
        }
    }

    override fun setOnValueChangedListener(onValueChangedListener: OnValueChangeListener?) {
        onValueChanged = onValueChangedListener
    }

    fun setOnValueChangeListenerInScrolling(listener: OnValueChangeListenerInScrolling) {
        onValueChangeInScrolling = listener
    }
}
