/*
 * Resumes the coroutine waiting for a content's language code when the task fails, handing back
 * the content tagged "und" so the caller gets a value instead of an exception.
 */
package com.gartevia.game.core.translate

import com.google.android.gms.tasks.OnFailureListener
import com.gartevia.game.data.vo.translate.ContentWithLNGCode

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContinuationOnFailureListener(
    private val continuation: Continuation<ContentWithLNGCode>,
    private val content: String
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resume(ContentWithLNGCode(content, "und"))
    }
}
