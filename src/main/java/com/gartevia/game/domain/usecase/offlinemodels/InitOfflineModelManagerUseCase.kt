/*
 * Triggers OfflineModelManager.init, which replaces the stored list with ML Kit's device models.
 */
package com.gartevia.game.domain.usecase.offlinemodels

import com.gartevia.game.core.offlinemodels.OfflineModelManager
import javax.inject.Inject

class InitOfflineModelManagerUseCase @Inject constructor(private val offlineModelManager: OfflineModelManager) {
    operator fun invoke() = offlineModelManager.init()
}
