/*
 * Writes the Boolean into FloatStatusManager's float status producer, the one
 * GetFloatStatusUseCase hands out.
 */
package com.gartevia.game.domain.usecase.floatstatus

import com.gartevia.game.core.floatstatus.FloatStatusManager
import javax.inject.Inject

class UpdateFloatStatusUseCase @Inject constructor(private val floatStatusManager: FloatStatusManager) {
    fun updateFloatStatus(isShowing: Boolean) = floatStatusManager.floatStatus.update(isShowing)
}
