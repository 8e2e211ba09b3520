/*
 * Resumes the waiting coroutine with the content and the language code it was given.
 */
package com.gartevia.game.core.translate

import com.gartevia.game.data.vo.translate.ContentWithLNGCode

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContinuationOnSuccessListener(
    private val continuation: Continuation<ContentWithLNGCode>,
    private val content: String
) : (String?) -> Unit {
    override fun invoke(languageCode: String?) {
        // A null code makes !! throw before resume, so this listener does not resume the
        // coroutine.
        continuation.resume(ContentWithLNGCode(content, languageCode!!))
    }

}
