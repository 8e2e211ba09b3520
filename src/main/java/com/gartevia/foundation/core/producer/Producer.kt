/*
 * Holds a value and a list of weakly referenced callbacks, and turns those callbacks into a
 * coroutine Flow. observe and unobserve change the list while holding the list's own lock, and
 * getCurrentValue reads the value under a separate lock. toFlow registers a forwarding callback
 * for as long as each collection runs. It can send the current value first, and it removes the
 * callback when collection ends.
 */
package com.gartevia.foundation.core.producer

import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

open class Producer<T> {

    companion object {
        const val TAG = "Producer"
    }

    /**
     * Only getCurrentValue locks on this; the observer list is guarded by its own monitor, so the
     * two locks are independent.
     */
    protected val valueLock = Any()
    protected val observers = mutableListOf<WeakReference<CallBack<T>>>()
    protected var value: T? = null

    constructor()
    constructor(value: T) : this() {
        this.value = value
    }

    fun observe(callBack: CallBack<T>) {
        synchronized(observers) {
            // Callbacks are matched by identity, so one instance is stored at most once, while two
            // distinct but equal callbacks both register.
            val hasSameCallBack = observers.any { callBack === it.get() }
            if (!hasSameCallBack) observers.add(WeakReference(callBack))
        }
    }

    fun unobserve(callBack: CallBack<T>) {
        synchronized(observers) {
            val iterator = observers.iterator()
            while (iterator.hasNext()) {
                // Stops at the first identity match, which is enough because observe never stores
                // the same instance twice.
                if (callBack === iterator.next().get()) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    fun getCurrentValue(): T? = synchronized(valueLock) {
        value
    }

    /**
     * Convert this 'Producer' class to 'Flow' class
     *
     * @param isNotifyWhenObserve notify latest value if the value is not null or not
     */
    fun asFlow(isNotifyWhenObserve: Boolean = false): Flow<T> {
        val flow = toFlow(isNotifyWhenObserve)
        flow.flowOn(Dispatchers.IO)
        return flow
    }

    fun toFlow(isNotifyWhenObserve: Boolean = false): Flow<T> {
        return callbackFlow<T> {
            val forwardChangeListener = object : CallBack<T> {
                override fun onChanged(value: T, isGuaranteed: Boolean) {
                    // trySend never suspends, so a value the channel cannot take is dropped
                    // instead of blocking whoever is notifying.
                    trySend(value)
                }

                override fun onDisposed() {
                    close()
                }
            }
            observe(forwardChangeListener)
            if (isNotifyWhenObserve) {
                value?.let {
                    forwardChangeListener.onChanged(
                        it,
                        (this@Producer as? MutableProducer<T>)?.isGuaranteed() == true
                    )
                }
            }
            // Suspends until the collector cancels or onDisposed closes the channel, then
            // unregisters; this lambda also keeps the listener strongly reachable while
            // collecting.
            awaitClose { unobserve(forwardChangeListener) }
        }.flowOn(Dispatchers.IO)
    }

    interface CallBack<T> {
        fun onChanged(value: T, isGuaranteed: Boolean)
        fun onDisposed()
    }
}
