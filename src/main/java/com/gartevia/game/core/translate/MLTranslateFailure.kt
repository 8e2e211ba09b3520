/*
 * Turns a failed translation task into a finished result: the coroutine resumes with failed set
 * and the original content also used as result, so callers still have text to show.
 */
package com.gartevia.game.core.translate

import com.google.android.gms.tasks.OnFailureListener
import com.gartevia.game.data.vo.translate.AITranslation

import kotlinx.coroutines.CancellableContinuation

import timber.log.Timber

internal class MLTranslateOnFailureListener(
    private val from: String,
    private val to: String,
    private val content: String,
    private val continuation: CancellableContinuation<AITranslation>
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.d("Translate failed from $from to $to origin:$content")
        continuation.resume(AITranslation(origin = content, result = content, failed = true), null)
    }

}
