/*
 * Suspends until the calling coroutine is cancelled, then throws CancellationException.
 */
package com.gartevia.game.service

import kotlinx.coroutines.awaitCancellation

/** 挂起直到协程被取消 */
suspend fun mediaProjectionAwaitCancel() {
    awaitCancellation()
}
