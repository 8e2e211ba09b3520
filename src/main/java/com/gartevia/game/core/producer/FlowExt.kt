package com.gartevia.game.core.producer

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects on the main thread without blocking the caller; the returned function cancels the
 * collection.
 */
fun <T> Flow<T>.observe(observer: (T) -> Unit): () -> Unit = MainScope().run {
    launch { collect { observer(it) } }
    val scopeCancel = { this.cancel() }
    scopeCancel
}
