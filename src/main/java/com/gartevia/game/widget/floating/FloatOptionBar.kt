/*
 * Inflates the bar into itself, fills both language labels from localConfig and wires each button
 * to the listener. Every constructor goes through initWith, so the binding exists before any
 * update call. The language button shows the picker, and the picker's own dismiss callback hides
 * it again. The bar only forwards a language change; it leaves the labels to whoever calls
 * updateFromLanguage and updateToLanguage.
 */
package com.gartevia.game.widget.floating

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.databinding.FloatOptionBarBinding
import com.gartevia.game.widget.LanguagePicker

/**
 * The bar the floating translator starts with: tap mode, auto mode, the language pair (its picker
 * opens in place) and close.
 */
class FloatOptionBar : FloatingView {
    private lateinit var binding: FloatOptionBarBinding
    private var optionBarListener: OptionBarListener? = null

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

    private fun initWith(context: Context) {
        binding = FloatOptionBarBinding.inflate(LayoutInflater.from(context), this, true)
        // The labels show the stored pair only as it stood at construction, so later changes need
        // the update methods.
        updateFromLanguage(localConfig.languageFrom)
        updateToLanguage(localConfig.languageTo)
        // These taps do nothing until setOptionBarListener is called, since the listener starts as
        // null.
        binding.btnTap.setOnClickListener { optionBarListener?.onShowTap() }
        binding.btnAuto.setOnClickListener { optionBarListener?.onShowAuto() }
        binding.btnClose.setOnClickListener { optionBarListener?.onClose() }
        binding.btnLanguage.setOnClickListener { binding.languagePicker.visibility = VISIBLE }
        // Cancel reports no languages; only a confirmed pair is passed on.
        binding.languagePicker.listener = object : LanguagePicker.LanguagePickerListener {
            override fun onDismiss(from: LanguageVO?, to: LanguageVO?) {
                binding.languagePicker.visibility = GONE
                if (from != null && to != null) optionBarListener?.onLanguageChange(from, to)
            }
        }
    }

    fun setOptionBarListener(listener: OptionBarListener) {
        optionBarListener = listener
    }

    fun updateFromLanguage(language: LanguageVO) {
        binding.tvLanguageFrom.text = language.name
    }

    fun updateToLanguage(language: LanguageVO) {
        binding.tvLanguageTo.text = language.name
    }

    interface OptionBarListener {
        fun onShowTap()
        fun onShowAuto()
        fun onClose()
        fun onLanguageChange(from: LanguageVO, to: LanguageVO)
    }
}
