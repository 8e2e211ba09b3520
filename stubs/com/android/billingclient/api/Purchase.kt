// Stand-in for Google Play Billing (not served): a purchase, and OwnedPurchases, the store of what
// the user owns that the client answers queryPurchasesAsync and acknowledgePurchase from. The store
// is empty, so the app is unpaid; only tests add to it.
package com.android.billingclient.api

import java.util.concurrent.CopyOnWriteArrayList

class Purchase(
    val products: List<String>,
    val purchaseToken: String,
    val purchaseState: Int = PurchaseState.PURCHASED,
    isAcknowledged: Boolean = false,
) {
    /** Becomes true when the app acknowledges the purchase. */
    @Volatile
    var isAcknowledged: Boolean = isAcknowledged
        internal set

    object PurchaseState {
        const val PURCHASED = 1
    }

    override fun toString() = "Purchase($products, $purchaseToken, state=$purchaseState, acknowledged=$isAcknowledged)"
}

/**
 * What the user owns. Nothing in the app adds to it; a test makes the user paid with e.g.
 * `OwnedPurchases.add(Purchase(listOf("sku_pro_lifelong"), "test-token"))` and resets with `clear()`.
 */
object OwnedPurchases {
    private val purchases = CopyOnWriteArrayList<Purchase>()

    /** Each product must be in the catalog: its type there decides which query answers the purchase. */
    fun add(purchase: Purchase) {
        require(purchase.products.isNotEmpty()) { "a purchase needs a product" }
        purchase.products.forEach { require(it in Catalog.products) { "$it is not in catalog.properties" } }
        purchases.add(purchase)
    }

    fun clear() = purchases.clear()

    internal fun ofType(productType: String): List<Purchase> =
        purchases.filter { Catalog.products.getValue(it.products.first()).productType == productType }

    internal fun byToken(purchaseToken: String): Purchase? = purchases.firstOrNull { it.purchaseToken == purchaseToken }
}
