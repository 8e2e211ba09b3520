/*
 * Logs a completed translation and resumes the waiting coroutine with the translated text as
 * result.
 */
package com.gartevia.game.core.translate

import com.gartevia.game.data.vo.translate.AITranslation

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

internal class MLTranslateOnSuccessListener(
    private val from: String,
    private val to: String,
    private val content: String,
    private val continuation: CancellableContinuation<AITranslation>
) : (String?) -> Unit {
    override fun invoke(translated: String?) {
        Timber.d("Translate succeed from $from to $to origin:$content result: $translated")
        // translated must not be null: !! throws before resume, and the coroutine is not resumed
        // here.
        continuation.resume(AITranslation(origin = content, result = translated!!), null)
    }

}
