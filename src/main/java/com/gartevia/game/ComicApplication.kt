/*
 * Sets up the application process on start: debug logging, the FloatManager singleton and
 * AppsFlyer, in that order.
 */
package com.gartevia.game

import com.appsflyer.AppsFlyerLib
import com.gartevia.game.core.floatmanager.FloatManager
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber

@HiltAndroidApp
class ComicApplication : Hilt_ComicApplication() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        FloatManager.getInstance().init(this)
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this)
        // AppsFlyer needs init before start.
        AppsFlyerLib.getInstance().start(this)
    }
}
