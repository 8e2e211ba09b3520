// Stand-in for ML Kit language identification (not served): hands on to the optimaize language
// detector (com.optimaize.languagedetector) with its built-in profiles. Like ML Kit, the answer is
// the most likely language's code when its confidence is at least 0.5, else "und".
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.optimaize.langdetect.LanguageDetectorBuilder
import com.optimaize.langdetect.ngram.NgramExtractors
import com.optimaize.langdetect.profiles.LanguageProfileReader

private val detector by lazy {
    LanguageDetectorBuilder.create(NgramExtractors.standard())
        .withProfiles(LanguageProfileReader().readAllBuiltIn())
        .build()
}

object LanguageIdentification {
    @JvmStatic
    fun getClient(): LanguageIdentifier = LanguageIdentifier()
}

class LanguageIdentifier internal constructor() {
    fun identifyLanguage(text: String): Task<String> = Tasks.forResult(
        detector.getProbabilities(text).firstOrNull()?.takeIf { it.probability >= 0.5 }?.locale?.language ?: "und"
    )
}
