/*
 * Exposes the codes being downloaded: OfflineModelManager adds a code when its download starts and
 * removes it on completion.
 */
package com.gartevia.game.domain.usecase.offlinemodels

import com.gartevia.game.core.offlinemodels.OfflineModelManager
import com.gartevia.game.core.producer.Producer
import javax.inject.Inject

class GetDownloadingModelUseCase @Inject constructor(private val offlineModelManager: OfflineModelManager) {
    operator fun invoke(): Producer<List<String>> = offlineModelManager.downloadingModels
}
