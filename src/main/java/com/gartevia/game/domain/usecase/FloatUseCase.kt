/*
 * Gives callers the Boolean float status producer read from FloatManager.getInstance() each time
 * the use case is invoked.
 */
package com.gartevia.game.domain.usecase

import com.gartevia.game.core.floatmanager.FloatManager
import com.gartevia.game.core.producer.MutableProducer
import javax.inject.Inject

class FloatUseCase @Inject constructor() {
    operator fun invoke(): MutableProducer<Boolean> {
        return FloatManager.getInstance().floatStatusProducer
    }
}
