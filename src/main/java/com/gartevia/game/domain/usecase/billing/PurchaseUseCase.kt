/*
 * Launches the store purchase flow for one product from an activity through BillingService.
 */
package com.gartevia.game.domain.usecase.billing

import android.app.Activity
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.gartevia.game.core.billing.BillingService
import com.gartevia.game.core.billing.PurchaseListener
import javax.inject.Inject

class PurchaseUseCase @Inject constructor(private val billingService: BillingService) {
    /**
     * Without a listener the result only reaches the billing status.
     */
    fun purchase(activity: Activity, productDetails: ProductDetails, purchaseListener: PurchaseListener? = null) {
        // A listener that ignores the result replaces a null one, so launchBillingFlow is always
        // handed a non-null listener.
        billingService.launchBillingFlow(activity, productDetails, purchaseListener ?: object : PurchaseListener {
            override fun onPurchase(billingResult: BillingResult?, purchaseList: List<Purchase>?) {}
        })
    }
}
