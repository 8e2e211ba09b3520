/*
 * Checks that observe on a producer's flow returns at once, even when it is called off the main
 * thread. It must deliver the current value and each later update, and stop delivering once the
 * cancel it returned has been invoked.
 */
package com.gartevia.game.core.producer

import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import com.gartevia.game.service.FloatKit.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProducerTest {
    @Test
    fun observingReturnsAtOnceAndItsCancelStopsTheUpdates() {
        val producer = MutableProducer(1)
        val seen = mutableListOf<Int>()
        lateinit var cancel: () -> Unit
        val returned = CountDownLatch(1)
        thread(isDaemon = true) {
            cancel = producer.toFlow(true).observe { seen += it }
            returned.countDown()
        }
        assertTrue(returned.await(5, TimeUnit.SECONDS))
        waitUntil { seen == listOf(1) }
        producer.update(2)
        waitUntil { seen == listOf(1, 2) }
        cancel()
        producer.update(3)
        // The sleep and the looper idle give any late delivery of 3 a chance to arrive, so the
        // final assert proves that cancel stopped it.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1, 2), seen)
    }
}
