/*
 * Pairs a purchase query's success flag with the purchases it returned.
 */
package com.gartevia.game.core.billing

import com.android.billingclient.api.Purchase

class PurchaseQueryStatus(val succeed: Boolean, val purchaseList: List<Purchase>)
