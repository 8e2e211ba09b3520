// Stand-in for Google Play Billing (not served): the client the app calls. It connects at once,
// answers product details from catalog.properties and purchases from OwnedPurchases (empty, so the
// app is unpaid), never buys (every billing flow ends as USER_CANCELED) and acknowledges owned
// purchases. Listeners are called at once, on the caller's thread.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient =
            BillingClient(checkNotNull(listener) { "BillingClient.Builder: setListener was not called" })
    }

    fun startConnection(listener: BillingClientStateListener) {
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    /** The flow opens (OK) and the user backs out: the listener gets USER_CANCELED and no purchases. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        purchasesUpdatedListener.onPurchasesUpdated(
            BillingResult(BillingResponseCode.USER_CANCELED, "stand-in: nothing is bought"), null
        )
        return BillingResult(BillingResponseCode.OK)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), OwnedPurchases.ofType(params.productType))
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder()
    }
}

data class BillingResult(val responseCode: Int, val debugMessage: String = "")

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

/** The catalog's products among those asked for, each with the type it was asked as; unknown ids are left out. */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(
        BillingResult(BillingClient.BillingResponseCode.OK),
        params.productList.mapNotNull { asked ->
            Catalog.products[asked.productId]?.takeIf { it.productType == asked.productType }
        }
    )

/** Marks the owned purchase with that token acknowledged (OK); ITEM_NOT_OWNED when none has it. */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val purchase = OwnedPurchases.byToken(params.purchaseToken)
        ?: return BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "stand-in: no owned purchase has this token")
    purchase.isAcknowledged = true
    return BillingResult(BillingClient.BillingResponseCode.OK)
}
