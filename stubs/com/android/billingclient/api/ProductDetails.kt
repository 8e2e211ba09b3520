// Stand-in for Google Play Billing (not served): a product with its price, as the app reads it, and
// the catalog the client answers from. The catalog is catalog.properties next to this file, which
// the pom copies to the class path; the app never sees a product that is not listed there.
package com.android.billingclient.api

import java.util.Properties

class ProductDetails internal constructor(
    val productId: String,
    internal val productType: String,
    /** Set for INAPP products, null for SUBS. */
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    /** One offer for SUBS products, null for INAPP. */
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    )

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        /** ISO 8601, e.g. P1M or P1Y. */
        val billingPeriod: String,
    )

    override fun toString() = "ProductDetails($productId, $productType)"
}

/**
 * catalog.properties, one product a line:
 * `id = inapp | priceAmountMicros | currency | formattedPrice` or
 * `id = subs | priceAmountMicros | currency | formattedPrice | billingPeriod | offerToken`.
 */
internal object Catalog {
    val products: Map<String, ProductDetails> by lazy { load() }

    private fun load(): Map<String, ProductDetails> {
        val stream = checkNotNull(Catalog::class.java.getResourceAsStream("catalog.properties")) {
            "com/android/billingclient/api/catalog.properties is not on the class path"
        }
        val properties = Properties().apply { stream.bufferedReader(Charsets.UTF_8).use { load(it) } }
        return properties.stringPropertyNames().associateWith { id -> parse(id, properties.getProperty(id)) }
    }

    private fun parse(id: String, line: String): ProductDetails {
        val fields = line.split('|').map { it.trim() }
        val bad = { "catalog.properties: bad line for $id: $line" }
        val micros = requireNotNull(fields.getOrNull(1)?.toLongOrNull(), bad)
        return when (fields[0]) {
            BillingClient.ProductType.INAPP -> {
                require(fields.size == 4, bad)
                ProductDetails(id, fields[0], ProductDetails.OneTimePurchaseOfferDetails(fields[3], micros, fields[2]), null)
            }
            BillingClient.ProductType.SUBS -> {
                require(fields.size == 6, bad)
                val phase = ProductDetails.PricingPhase(fields[3], micros, fields[2], fields[4])
                val offer = ProductDetails.SubscriptionOfferDetails(fields[5], ProductDetails.PricingPhases(listOf(phase)))
                ProductDetails(id, fields[0], null, listOf(offer))
            }
            else -> throw IllegalArgumentException(bad())
        }
    }
}
