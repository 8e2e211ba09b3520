/*
 * Drives the Pro purchase screen. init waits for the remote config fetch to end, in success or
 * failure, then loadSkuList reads existing purchases and the product details for the configured
 * ids on the IO dispatcher. The results fill purchaseList and productDetailList, and loading is
 * cleared. Purchases started through purchase report back through purchaseListener, which appends
 * to the same purchaseList.
 */
package com.gartevia.game.presentation.home.purchase.pro

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.gartevia.game.core.billing.PurchaseListener
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.data.vo.RemoteConfigFetchStatus
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase
import com.gartevia.game.domain.usecase.billing.QueryPurchaseUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class ProViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val queryProductDetailUseCase: QueryProductDetailUseCase,
    private val purchaseUseCase: PurchaseUseCase,
    private val queryPurchaseUseCase: QueryPurchaseUseCase,
    private val remoteConfig: RemoteConfig
) : ViewModel() {

    var purchaseList = mutableStateListOf<Purchase>()
    var productDetailList = mutableStateListOf<ProductDetails>()

    /**
     * Starts true so the screen waits for loadSkuList; if querySync returns null, the early return
     * skips the reset and it stays true.
     */
    var loading: Boolean by mutableStateOf(true)

    private val purchaseListener = object : PurchaseListener {
        override fun onPurchase(billingResult: BillingResult?, purchases: List<Purchase>?) {
            // A null result or any non-OK code, such as a user cancellation, is dropped, so
            // purchaseList only grows on success.
            if (billingResult == null || billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                return
            }
            if (!purchases.isNullOrEmpty()) {
                purchaseList.addAll(purchases)
            }
        }
    }

    private fun loadSkuList() {
        viewModelScope.launch(Dispatchers.IO) {
            val purchases = queryPurchaseUseCase.querySync()
            if (purchases == null) {
                return@launch
            }
            // Only entries in the PURCHASED state count here, and each one contributes only its
            // first product id.
            localConfig.updateBillingStatus(
                purchases
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    .map { it.products.first() }
            )
            purchaseList.addAll(purchases)

            val subList = listOf(remoteConfig.skuProYearly(), remoteConfig.skuProMonthly())
            val subLifeList = listOf(remoteConfig.skuProLifelong())
            val productDetails = queryProductDetailUseCase.querySync(subList, subLifeList)

            // Lifelong product first, then the subscriptions in configured order
            val newList = mutableListOf<ProductDetails>()
            // When productDetails is null, newList stays empty but loading is still cleared. If
            // pds holds only the monthly id, newList is that single item.
            productDetails?.let { pds ->
                subLifeList.forEach { sku ->
                    pds.firstOrNull { it.productId == sku }?.let { newList.add(it) }
                }
                subList.forEach { sku ->
                    pds.firstOrNull { it.productId == sku }?.let { newList.add(it) }
                }
            }
            productDetailList.addAll(newList)
            loading = false
        }
    }

    fun init() {
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            // Each SUCCEED or FAILED emission starts another loadSkuList, which appends to both
            // lists without clearing them.
            remoteConfig.status.toFlow(true).collectLatest { status ->
                Timber.d("remote config load status: ${status.name}")
                if (status == RemoteConfigFetchStatus.SUCCEED || status == RemoteConfigFetchStatus.FAILED) {
                    loadSkuList()
                }
            }
        }
    }

    fun purchase(activity: Activity, productDetails: ProductDetails) {
        // The outcome comes back later through purchaseListener, not as a return value.
        purchaseUseCase.purchase(activity, productDetails, purchaseListener)
    }
}
