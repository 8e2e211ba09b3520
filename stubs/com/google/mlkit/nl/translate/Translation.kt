// Stand-in for ML Kit on-device translation (not served): a translator for a language pair whose
// translation is the text marked with the target language, "[fr] hello". Called members only.
package com.google.mlkit.nl.translate

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Translation {
    @JvmStatic
    fun getClient(options: TranslatorOptions): Translator = Translator(options.targetLanguage)
}

class TranslatorOptions private constructor(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = ""
        private var target = ""

        fun setSourceLanguage(language: String) = apply { source = language }

        fun setTargetLanguage(language: String) = apply { target = language }

        fun build() = TranslatorOptions(source, target)
    }
}

class Translator internal constructor(private val targetLanguage: String) {
    fun translate(text: String): Task<String> = Tasks.forResult("[$targetLanguage] $text")
}
