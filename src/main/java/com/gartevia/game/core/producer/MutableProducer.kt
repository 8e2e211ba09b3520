/*
 * Adds writes to Producer: each write is stored under valueLock and then pushed to every live
 * callback.
 */
package com.gartevia.game.core.producer

class MutableProducer<T>: Producer<T> {
    constructor(): this(true)
    constructor(value: T, isGuaranteed: Boolean = true) : this(isGuaranteed) {
        this.value = value
    }
    constructor(isGuaranteed: Boolean) : super() {
        this.isGuaranteed = isGuaranteed
    }

    val isGuaranteed: Boolean

    fun update(value: T) {
        synchronized(valueLock) { this.value = value }

        // Callbacks run after the value lock is released; callbacks whose weak reference was
        // cleared are skipped but stay in the list.
        synchronized(observers) {
            observers.forEach {
                it.get()?.onChanged(value, isGuaranteed)
            }
        }
    }

    /**
     * onDisposed closes any toFlow channel, but callbacks remain registered.
     */
    fun dispose() {
        synchronized(valueLock) { this.value = null }
        synchronized(observers) {
            observers.forEach {
                it.get()?.onDisposed()
            }
        }
    }

    /**
     * Clears silently, so later toFlow collectors get no replayed value.
     */
    fun reset() {
        synchronized(valueLock) { this.value = null }
    }
}
