/*
 * Suspends on MLModelRepository.checkModelDownloaded and passes back its Boolean result, adding no
 * logic of its own.
 */
package com.gartevia.game.domain.usecase.model

import com.gartevia.game.domain.repository.MLModelRepository
import javax.inject.Inject

class CheckModelDownloadedUseCase @Inject constructor(private val mlModelRepository: MLModelRepository) {
    suspend operator fun invoke(): Boolean {
        return mlModelRepository.checkModelDownloaded()
    }
}
