/*
 * Checks under Robolectric that the manifest's application is ComicApplication and that Hilt built
 * its singleton component for it, so injection is ready before any screen starts.
 */
package com.gartevia.game

import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationFromManifestIsInjected() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue("application is ${app.javaClass}", app is ComicApplication)
        val component = (app as GeneratedComponentManagerHolder).generatedComponent()
        assertTrue(component is ComicApplication_HiltComponents.SingletonC)
    }
}
