package com.gartevia.game.core.translate

import com.gartevia.game.data.vo.translate.ContentWithLNGCode
import com.google.mlkit.nl.languageid.LanguageIdentification
import kotlin.coroutines.suspendCoroutine

/**
 * Identifies each text's language (ML Kit); texts it cannot tell get "und".
 */
class LanguageIdentifier {
    /**
     * The texts grouped by language code, in their order.
     */
    suspend fun identifyLanguages(contentList: List<String>): Map<String, List<ContentWithLNGCode>> =
        contentList.map { identifyLanguage(it) }.groupBy { it.code }

    private suspend fun identifyLanguage(content: String): ContentWithLNGCode = suspendCoroutine { continuation ->
        LanguageIdentification.getClient().identifyLanguage(content)
            .addOnSuccessListener(ContinuationOnSuccessListener(continuation, content)::invoke)
            .addOnFailureListener(ContinuationOnFailureListener(continuation, content))
    }
}
