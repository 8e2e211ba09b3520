package com.gartevia.game.core.floatstatus

import com.gartevia.game.core.producer.MutableProducer
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether the floating translator is showing; FloatService sets it, home follows it.
 */
@Singleton
class FloatStatusManager @Inject constructor() {
    val floatStatus = MutableProducer<Boolean>(false)
}
