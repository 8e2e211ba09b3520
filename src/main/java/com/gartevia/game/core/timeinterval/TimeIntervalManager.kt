/*
 * Holds the app's time interval: it starts from the value stored in LocalConfig, and
 * updateTimeInterval saves a new value there before pushing it to timeInterval's listeners.
 */
package com.gartevia.game.core.timeinterval

import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.producer.MutableProducer

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TimeIntervalManager @Inject constructor(private val localConfig: LocalConfig) {
    val timeInterval = MutableProducer(localConfig.timeInterval)

    fun updateTimeInterval(timeInterval: Int) {
        localConfig.timeInterval = timeInterval
        this.timeInterval.update(timeInterval)
    }
}
