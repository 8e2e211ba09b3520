package com.gartevia.game.core.producer

import android.util.Log
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

open class Producer<T> {

    interface CallBack<T> {
        /**
         * @param value new value being set.
         */
        fun onChanged(value: T, isGuaranteed: Boolean)


        /**
         * Invoked when the [MutableProducer] is disposed.
         */
        fun onDisposed()
    }

    /**
     * This field acts as the lock for current [value].
     */
    protected val valueLock = Object()

    companion object {
        //region Constants
        const val TAG = "Producer"
        //endregion Constants
    }

    protected var value: T? = null

    /**
     * Held weakly. A callback collected elsewhere yields null from get and is skipped, but its
     * entry stays in the list.
     */
    protected val observers = arrayListOf<WeakReference<CallBack<T>>>()

    constructor()
    constructor(value: T) {
        this.value = value
    }

    fun observe(callBack: CallBack<T>) {
        synchronized(observers) {
            // Registering the same callback instance twice has no effect.
            if (observers.find { callBack === it.get() } == null) {
                observers.add(WeakReference(callBack))
            }
        }
    }

    fun unobserve(callBack: CallBack<T>) {
        synchronized(observers) {
            val it = observers.iterator()
            while (it.hasNext()) {
                if (callBack === it.next().get()) {
                    it.remove()
                    // Stopping at the first match is enough because observe never stores
                    // duplicates.
                    break
                }
            }
        }
    }

    /**
     * Get the current value of the Producer.
     */
    fun getCurrentValue(): T? {
        synchronized(valueLock) {
            return value
        }
    }

    fun toFlow(isNotifyWhenObserve: Boolean = false): Flow<T> = callbackFlow {
        val callback = object : CallBack<T> {
            override fun onChanged(value: T, isGuaranteed: Boolean) {
                try {
                    // Guaranteed values wait for channel space. Otherwise a value is dropped when
                    // the buffer is full.
                    if (isGuaranteed) trySendBlocking(value) else trySend(value)
                } catch (e: Exception) {
                    // Logged, not rethrown, so the remaining observers are still notified.
                    Log.w(TAG, "${this@Producer.javaClass.name} : sendBlocking exception message = ${e.message}")
                }
            }

            override fun onDisposed() {
                channel.close()
            }
        }

        observe(callback)

        // Replays the current value to this collector only. A plain Producer replays without
        // guaranteed delivery. The value is read once, under valueLock.
        val current = getCurrentValue()
        if (isNotifyWhenObserve && current != null) callback.onChanged(current, (this@Producer as? MutableProducer)?.isGuaranteed ?: false)

        // Unregisters when the collector cancels or the channel closes after dispose.
        awaitClose { unobserve(callback) }
    }.flowOn(Dispatchers.IO)

    /**
     * Convert Producer into flow.
     */
    @Deprecated("Producer flow with hardcoded IO dispatcher is not supported anymore. Please use toFlow() instead.", ReplaceWith("toFlow()"))
    fun asFlow(isNotifyWhenObserve: Boolean = false): Flow<T> {
        return toFlow(isNotifyWhenObserve).flowOn(Dispatchers.IO)
    }
}
