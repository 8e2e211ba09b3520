/*
 * Runs an ads-removal purchase screen and exposes its state to Compose. init sets loading and
 * waits for remote config to settle, then loadSkuList queries existing purchases, records their
 * product IDs in local config and loads the lifelong, yearly and monthly products into a fixed
 * order. purchase starts a billing flow, and its result arrives through purchaseListener, which
 * appends to the same purchaseList the sync query fills.
 */
package com.gartevia.game.presentation.home.purchase.adsremoval

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class AdsRemovalViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val queryProductDetailUseCase: QueryProductDetailUseCase,
    private val purchaseUseCase: PurchaseUseCase,
    private val queryPurchaseUseCase: QueryPurchaseUseCase,
    private val remoteConfig: RemoteConfig,
) :
    ViewModel() {

    /**
     * query sync result
     */
    var purchaseList = mutableStateListOf<Purchase>()


    var productDetailList = mutableStateListOf<ProductDetails>()


    var loading by mutableStateOf(true)


    private val purchaseListener = object : PurchaseListener {
        override fun onPurchase(
            billingResult: BillingResult?,
            purchaseList: List<Purchase>?,
        ) {
            // Only an OK response with a non-empty list adds anything, so a cancelled or failed
            // purchase leaves the list as it is.
            if (billingResult?.responseCode == OK && purchaseList != null && purchaseList.isNotEmpty()) {
                this@AdsRemovalViewModel.purchaseList.addAll(purchaseList)
            }
        }
    }


    /**
     * Loads existing purchases, then the ads removal products ordered lifelong first, then yearly and monthly.
     */
    private fun loadSkuList() {
        viewModelScope.launch(Dispatchers.IO) {
            // If querySync returns null, nothing in this block runs, so loading stays true and no
            // products are published.
            queryPurchaseUseCase.querySync()?.apply {
                // Only the first product ID of each purchase is passed on.
                localConfig.updateBillingStatus(map { it.products.first() })
                purchaseList.addAll(this)

                val subsSkuList = listOf(
                    remoteConfig.skuRemoveAdsYearly(),
                    remoteConfig.skuRemoveAdsMonthly()
                )
                val inSkuList =
                    listOf(remoteConfig.skuRemoveAdsLifelong())

                // The yearly and monthly IDs go in as the subscription list and the lifelong ID as
                // the in-app list.
                val productDetails = queryProductDetailUseCase.querySync(subsSkuList, inSkuList)

                val sortedDetailList = mutableListOf<ProductDetails>()
                productDetails?.apply {
                    // The order comes from walking the ID lists, not from the returned order. For
                    // example, a result of [monthly, lifelong] becomes [lifelong, monthly], and an
                    // ID with no matching detail is skipped.
                    for (sku in inSkuList) {
                        this.firstOrNull { product -> product.productId == sku }?.let {
                            sortedDetailList.add(it)
                        }
                    }
                    for (sku in subsSkuList) {
                        this.firstOrNull { product -> product.productId == sku }?.let {
                            sortedDetailList.add(it)
                        }
                    }
                }

                productDetailList.addAll(sortedDetailList)
                // Runs even when the detail query returned null, so the screen stops loading with
                // an empty product list.
                loading = false
            }
        }
    }

    fun init() {
        loading = true
        viewModelScope.launch(Dispatchers.IO) {
            remoteConfig.status.toFlow(true).collectLatest { status ->
                Timber.d("remote config load status: ${status.name}")
                // Both SUCCEED and FAILED trigger loading, so after a failed fetch the SKU IDs are
                // whatever remoteConfig returns. Every other status is ignored.
                when(status) {
                    RemoteConfigFetchStatus.SUCCEED, RemoteConfigFetchStatus.FAILED -> {
                        loadSkuList()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Nothing is returned here, and a successful outcome shows up later as new entries in
     * purchaseList.
     */
    fun purchase(activity: Activity, productDetails: ProductDetails) {
        purchaseUseCase.purchase(
            activity = activity,
            productDetails = productDetails,
            purchaseListener = purchaseListener
        )
    }

}
