/*
 * Starts a model download through MLModelRepository inside a coroutine and returns the
 * repository's Boolean result.
 */
package com.gartevia.game.domain.usecase.model

import com.gartevia.game.domain.repository.MLModelRepository
import javax.inject.Inject

class DownloadModelUseCase @Inject constructor(private val mlModelRepository: MLModelRepository) {
    suspend operator fun invoke(): Boolean {
        return mlModelRepository.downloadModels()
    }
}
