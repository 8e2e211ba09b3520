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
    suspend fun identifyLanguages(contentList: List<String>): Map<String, List<ContentWithLNGCode>> {
        val client = LanguageIdentification.getClient()
        return contentList.map { identifyLanguage(client, it) }.groupBy { it.code }
    }

    private suspend fun identifyLanguage(client: com.google.mlkit.nl.languageid.LanguageIdentifier, content: String): ContentWithLNGCode = suspendCoroutine { continuation ->
        client.identifyLanguage(content)
            .addOnSuccessListener(ContinuationOnSuccessListener(continuation, content)::invoke)
            .addOnFailureListener(ContinuationOnFailureListener(continuation, content))
    }
}
