/*
 * Starts app-wide services in a fixed order from one init call: billing, then remote config, then
 * the offline model manager.
 */
package com.gartevia.game.domain.usecase

import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.domain.usecase.billing.InitBillingUseCase
import com.gartevia.game.domain.usecase.offlinemodels.InitOfflineModelManagerUseCase
import javax.inject.Inject

class InitAppUseCase @Inject constructor(
    private val initBillingUseCase: InitBillingUseCase,
    private val remoteConfig: RemoteConfig,
    private val initOfflineModelManagerUseCase: InitOfflineModelManagerUseCase
) {

    fun init(){
        initBillingUseCase.init()
        remoteConfig.init()
        // This use case is run through its invoke operator, not a named init method like the two
        // above.
        initOfflineModelManagerUseCase()
    }
}
