/*
 * Reads prices and the product type from Play Billing ProductDetails, and turns purchases into a
 * BillingStatus. The property forms call the functions.
 */
package com.gartevia.game.ext

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.gartevia.game.data.vo.billing.BillingStatus

/**
 * The formatted price: a subscription's first pricing phase, else the one-time offer's.
 */
fun ProductDetails.price(): String =
    subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        ?: inAppPrice()

val ProductDetails.price: String
    get() = price()

/**
 * Returns an empty string when the product has no one-time offer.
 */
fun ProductDetails.inAppPrice(): String = oneTimePurchaseOfferDetails?.formattedPrice ?: ""

val ProductDetails.inAppPrice: String
    get() = inAppPrice()

fun ProductDetails.isSub(): Boolean = productType == BillingClient.ProductType.SUBS

/**
 * Collects each product id of all purchases once, so purchases holding [a, b] and [b] give [a, b].
 */
fun List<Purchase>.toBillingStatus(): BillingStatus = BillingStatus(flatMap { it.products }.distinct())
