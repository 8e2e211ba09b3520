/*
 * Exposes BillingService's billing status producer to callers that read or observe what the user
 * has bought.
 */
package com.gartevia.game.domain.usecase.billing

import com.gartevia.game.core.billing.BillingService
import com.gartevia.game.core.producer.Producer
import com.gartevia.game.data.vo.billing.BillingStatus
import javax.inject.Inject

class GetBillingStatusUseCase @Inject constructor(private val billingService: BillingService) {
    operator fun invoke(): Producer<BillingStatus> = billingService.billingStatusProducer
}
