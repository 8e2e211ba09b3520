/*
 * Hosts the Compose navigation graph. onCreate runs two setup calls before super.onCreate, then
 * installs the splash screen, enables edge-to-edge drawing and sets NavGraph as content. After the
 * first layout it passes the status bar height to MainViewModel. onResume applies the custom
 * screen density again.
 */
package com.gartevia.game.presentation

import android.graphics.Rect
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import com.gartevia.foundation.core.adapt.ScreenAdapt
import dagger.hilt.android.AndroidEntryPoint
import u12b.ueduec.bi
import u12bi.uefi.pk

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        pk.process(this)
        bi.b(this)
        super.onCreate(savedInstanceState)
        installSplashScreen()
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            NavGraph()
        }
        // Measured once, after the decor view's first layout, from its visible frame.
        window.decorView.post { viewModel.setStatusBarHeight(getStatusBarHeight()) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the density setting is applied again each time
        // the activity returns to the foreground.
        ScreenAdapt.setCustomDensity(this)
    }

    // The top of the visible display frame equals the status bar height.
    private fun getStatusBarHeight(): Int {
        val rectangle = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rectangle)
        return rectangle.top
    }
}
