package com.gartevia.game.core.translate

import com.gartevia.game.data.vo.translate.AITranslation
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * On-device translation (ML Kit) with the downloaded models; a failure gives the text back
 * untranslated, marked as failed.
 */
class MLTranslator {
    suspend fun translate(from: String, to: String, content: String): AITranslation =
        suspendCancellableCoroutine { continuation ->
            val options = TranslatorOptions.Builder().setSourceLanguage(from).setTargetLanguage(to).build()
            Translation.getClient(options).translate(content)
                .addOnSuccessListener(MLTranslateOnSuccessListener(from, to, content, continuation)::invoke)
                .addOnFailureListener(MLTranslateOnFailureListener(from, to, content, continuation))
        }
}
