/*
 * Shows two scrolling pickers, one of source languages and one of target languages, preloaded with
 * the pair saved in LocalConfig, and reports the chosen pair through LanguagePickerListener.
 * Construction inflates the layout, fills fromList and toList on an IO coroutine, then switches to
 * the main thread to load both pickers and select the saved entries. Value-change callbacks keep
 * currentSourceLanguage and currentTargetLanguage in step with the pickers, scrolling gives a
 * short vibration, and confirm looks those names up again in the lists.
 */
package com.gartevia.game.widget

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.databinding.LanguagePickerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every constructor calls initWith in its body, which runs after the property initializers below,
 * so vibrator, scope and localConfig are already set when initWith uses them.
 */
class LanguagePicker : ConstraintLayout {
    constructor(context: Context) : super(context) { initWith(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initWith(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initWith(context) }

    lateinit var binding: LanguagePickerBinding

    var listener: LanguagePickerListener? = null
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    /**
     * These hold names, not indices: they are seeded from the saved config, then overwritten once
     * the pickers load and again on each picker change.
     */
    private var currentSourceLanguage = ""
    private var currentTargetLanguage = ""

    /**
     * Filled on an IO thread and read by picker callbacks on the main thread; the callbacks check
     * the size, so a change made before filling leaves the current name as it is.
     */
    val fromList = mutableListOf<LanguageVO>()
    val toList = mutableListOf<LanguageVO>()
    private val scope = CoroutineScope(Dispatchers.IO)
    private val localConfig = LocalConfig(context)


    private fun initWith(context: Context) {
        binding = LanguagePickerBinding.inflate(LayoutInflater.from(context), this, true)

        val sourceLanguage = localConfig.languageFrom.name
        val targetLanguage = localConfig.languageTo.name
        currentSourceLanguage = sourceLanguage
        currentTargetLanguage = targetLanguage

        // Fill the lists in the background, then set up both pickers on the main thread
        scope.launch {
            // Items are appended in order, so a list index matches the LanguageConstant index used
            // below for picker values.
            LanguageConstant.ocrLanguage.forEach {
                fromList.add(it)
            }
            LanguageConstant.googleLanguage.forEach {
                toList.add(it)
            }

            withContext(Dispatchers.Main) {
                binding.sourcePicker.minValue = 0
                binding.sourcePicker.displayedValues = fromList.map { it.name }.toTypedArray()
                // maxValue is size minus one so each entry gets exactly one picker slot; with
                // three languages the values run from 0 to 2.
                binding.sourcePicker.maxValue = LanguageConstant.ocrLanguage.size - 1

                binding.targetPicker.minValue = 0
                binding.targetPicker.displayedValues = toList.map { it.name }.toTypedArray()
                binding.targetPicker.maxValue = LanguageConstant.googleLanguage.size - 1

                // This is -1 when the saved name is missing from the list; the picker then shows
                // another language, which is the one confirm reports.
                val sValue = LanguageConstant.ocrLanguage.indexOfFirst { it.name == sourceLanguage }
                val tValue = LanguageConstant.googleLanguage.indexOfFirst { it.name == targetLanguage }

                binding.sourcePicker.value = sValue
                binding.targetPicker.value = tValue
                // Reading the name back from the picker's own value keeps the stored name equal to
                // what is on screen.
                currentSourceLanguage = fromList[binding.sourcePicker.value].name
                currentTargetLanguage = toList[binding.targetPicker.value].name
            }
        }

        binding.sourcePicker.setOnValueChangedListener { picker, oldVal, newVal ->
            if (fromList.isNotEmpty() && fromList.size > newVal) {
                currentSourceLanguage = fromList[newVal].name
            }
        }
        binding.targetPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            if (toList.isNotEmpty() && toList.size > newVal) {
                currentTargetLanguage = toList[newVal].name
            }
        }

        binding.sourcePicker.setOnValueChangeListenerInScrolling { picker, oldVal, newVal ->
            vibrate()
        }
        binding.targetPicker.setOnValueChangeListenerInScrolling { picker, oldVal, newVal ->
            vibrate()
        }
        // Cancel reports both languages as null.
        binding.btnCancel.setOnClickListener {
            listener?.onDismiss(null, null)
        }
        binding.btnConfirm.setOnClickListener {
            // The names start from what the pickers show, so confirming without scrolling returns
            // the saved pair where it is in the lists.
            val from = fromList.firstOrNull { it.name == currentSourceLanguage }
            // firstOrNull gives null for a name not found in the list, and that null is passed on
            // to the listener.
            val to = toList.firstOrNull { it.name == currentTargetLanguage }
            listener?.onDismiss(from, to)
        }
    }

    private fun vibrate() {
        // VibrationEffect needs API 26 (O); older devices use the plain 20 ms duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibe = VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.vibrate(vibe)
        } else {
            vibrator.vibrate(20)
        }
    }

    /**
     * Receives the confirmed pair, or two nulls on cancel; no code here hides the view after
     * either button.
     */
    interface LanguagePickerListener {
        fun onDismiss(from: LanguageVO?, to: LanguageVO?)
    }
}
