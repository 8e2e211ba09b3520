/*
 * Gathers the user's current purchases from the billing service's two queries into one list.
 */
package com.gartevia.game.domain.usecase.billing

import com.android.billingclient.api.Purchase
import com.gartevia.game.core.billing.BillingService
import javax.inject.Inject

class QueryPurchaseUseCase @Inject constructor(private val billingService: BillingService) {
    /**
     * Subscriptions and one-time purchases, or null when either query failed.
     */
    suspend fun querySync(): List<Purchase>? {
        val subscriptions = billingService.querySubscriptionPurchase()
        // The in-app query runs even when the subscription query failed.
        val inApps = billingService.queryInAppPurchase()
        if (!subscriptions.succeed || !inApps.succeed) return null
        // Subscriptions come first in the combined list.
        return subscriptions.purchaseList + inApps.purchaseList
    }
}
