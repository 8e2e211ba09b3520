/*
 * Gives callers FloatStatusManager's Boolean float status producer. UpdateFloatStatusUseCase
 * writes to the same producer.
 */
package com.gartevia.game.domain.usecase.floatstatus

import com.gartevia.game.core.floatstatus.FloatStatusManager
import com.gartevia.game.core.producer.Producer
import javax.inject.Inject

class GetFloatStatusUseCase @Inject constructor(private val floatStatusManager: FloatStatusManager) {
    fun getFloatStatus(): Producer<Boolean> = floatStatusManager.floatStatus
}
