/*
 * Starts billing by delegating to BillingService.init.
 */
package com.gartevia.game.domain.usecase.billing

import com.gartevia.game.core.billing.BillingService
import javax.inject.Inject

class InitBillingUseCase @Inject constructor(private val billingService: BillingService) {
    fun init() = billingService.init()
}
