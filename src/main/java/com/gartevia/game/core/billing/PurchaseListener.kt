/*
 * Callback that receives a billing result and its purchases, both possibly null.
 */
package com.gartevia.game.core.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

interface PurchaseListener {
    fun onPurchase(billingResult: BillingResult?, purchaseList: List<Purchase>?)
}
