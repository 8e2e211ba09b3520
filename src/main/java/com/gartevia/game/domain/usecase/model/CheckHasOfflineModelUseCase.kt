/*
 * Suspends to ask MLModelRepository whether an offline model exists and returns its Boolean answer
 * unchanged.
 */
package com.gartevia.game.domain.usecase.model

import com.gartevia.game.domain.repository.MLModelRepository
import javax.inject.Inject

class CheckHasOfflineModelUseCase @Inject constructor(private val mlModelRepository: MLModelRepository) {
    suspend operator fun invoke(): Boolean {
        return mlModelRepository.hasOfflineModel()
    }
}
