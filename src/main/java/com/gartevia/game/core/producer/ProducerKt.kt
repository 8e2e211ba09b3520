package com.gartevia.game.core.producer

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

/**
 * collect returns only when the flow completes, so the cancel function is returned after that.
 */
fun <T> Flow<T>.observe(observer: (T) -> Unit): () -> Unit = runBlocking {
    collect { observer(it) }
    val scopeCancel = { this.cancel() }
    scopeCancel
}
