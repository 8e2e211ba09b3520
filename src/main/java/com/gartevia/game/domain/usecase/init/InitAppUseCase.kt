/*
 * Runs app startup in a fixed order: it starts remote config, marks local config as initialized,
 * records the physical screen size, then starts billing and the offline model manager.
 * Collaborators arrive through injection, and the only state it writes itself goes into
 * LocalConfig.
 */
package com.gartevia.game.domain.usecase.init

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.data.vo.ScreenInfo
import com.gartevia.game.domain.usecase.billing.InitBillingUseCase
import com.gartevia.game.domain.usecase.offlinemodels.InitOfflineModelManagerUseCase
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class InitAppUseCase @Inject constructor(@ApplicationContext private val context: Context,
                                         private val localConfig: LocalConfig,
                                         private val remoteConfig: RemoteConfig,
                                         private val initBillingUseCase: InitBillingUseCase,
                                         private val initOfflineModelManagerUseCase: InitOfflineModelManagerUseCase
) {

    private fun initLocalConfig() {
        localConfig.setBoolean("initialized",true)
    }

    private fun initRemoteConfig() {
        remoteConfig.init()
    }

    private fun initScreenConfig() {
        // A nonzero stored width means the size was already recorded, so the display is measured
        // only while the stored width is still zero.
        if(localConfig.screenInfo.width != 0) return
        var point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        // getRealSize gives the full display size in pixels, so a 1080x2400 panel stores
        // ScreenInfo(1080, 2400).
        localConfig.screenInfo = ScreenInfo(point.x,point.y)
    }

    /**
     * Remote config starts first, then the local flag, then the screen size, then billing, then
     * the offline model manager.
     */
    fun init() {
        initRemoteConfig()
        initLocalConfig()
        initScreenConfig()
        initBillingUseCase.init()
        initOfflineModelManagerUseCase()
    }
}
