/*
 * Loads the details of four in-app products, a regular and a special-offer version each of the pro
 * and remove-ads lifelong purchases, and starts purchases for the special offer dialog. init
 * watches the remote config status and calls loadSkuList once the fetch has succeeded or failed.
 * loadSkuList reads the four product ids from remote config, queries their details and stores each
 * match in Compose MutableState. The dialog reads that state through the four public properties,
 * so it recomposes when they change. The properties stay null until init has run and the query has
 * returned.
 */
package com.gartevia.game.presentation.home.specialoffer

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.gartevia.game.core.billing.PurchaseListener
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.data.vo.RemoteConfigFetchStatus
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class SpecialOfferDialogViewModel @Inject constructor(
    private val queryProductDetailUseCase: QueryProductDetailUseCase,
    private val purchaseUseCase: PurchaseUseCase,
    val remoteConfig: RemoteConfig
) : ViewModel() {

    // region property
    private val removeAdsSpecialOfferState: MutableState<ProductDetails?> = mutableStateOf(null)
    private val removeAdsOriginalState: MutableState<ProductDetails?> = mutableStateOf(null)
    private val proSpecialOfferState: MutableState<ProductDetails?> = mutableStateOf(null)
    private val proOriginalState: MutableState<ProductDetails?> = mutableStateOf(null)

    /**
     * Each property reads and writes its backing MutableState. Null means the product has not
     * loaded yet or was not in the query result.
     */
    var proSpecialOffer: ProductDetails?
        get() = proSpecialOfferState.value
        set(value) {
            proSpecialOfferState.value = value
        }
    var proOriginal: ProductDetails?
        get() = proOriginalState.value
        set(value) {
            proOriginalState.value = value
        }
    var removeAdsSpecialOffer: ProductDetails?
        get() = removeAdsSpecialOfferState.value
        set(value) {
            removeAdsSpecialOfferState.value = value
        }
    var removeAdsOriginal: ProductDetails?
        get() = removeAdsOriginalState.value
        set(value) {
            removeAdsOriginalState.value = value
        }

    // endregion

    // region command
    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest would cancel a running block when a new status arrives. loadSkuList
            // launches its own coroutine, though, so every SUCCEED or FAILED emission starts a
            // separate query that the next status does not cancel.
            remoteConfig.status.toFlow(true).collectLatest {
                Timber.d("remote config load status: " + it.name)
                // Load the products once remote config has settled, whether or not the fetch succeeded
                if (it == RemoteConfigFetchStatus.SUCCEED || it == RemoteConfigFetchStatus.FAILED) {
                    loadSkuList()
                }
            }
        }
    }

    private fun loadSkuList() {
        viewModelScope.launch(Dispatchers.IO) {
            // The order here does not matter, because each result below is picked out by
            // productId.
            val skuList = listOf(
                remoteConfig.skuProLifelong(),
                remoteConfig.skuProLifelongSpecial(),
                remoteConfig.skuRemoveAdsLifelong(),
                remoteConfig.skuRemoveAdsLifelongSpecial()
            )
            // The result may be null. The safe calls below then set all four properties to null.
            val skuDetailsList =
                queryProductDetailUseCase.querySync(emptyList(), skuList)

            // If the query returns only the pro lifelong product, proOriginal gets it and the
            // other three properties become null.
            proOriginal =
                skuDetailsList?.firstOrNull { it.productId == remoteConfig.skuProLifelong() }
            proSpecialOffer =
                skuDetailsList?.firstOrNull { it.productId == remoteConfig.skuProLifelongSpecial() }
            removeAdsOriginal = skuDetailsList?.firstOrNull {
                it.productId == remoteConfig.skuRemoveAdsLifelong()
            }
            removeAdsSpecialOffer = skuDetailsList?.firstOrNull {
                it.productId == remoteConfig.skuRemoveAdsLifelongSpecial()
            }
        }
    }

    /**
     * Starts the billing flow for the given product from the caller's activity through
     * purchaseUseCase.
     */
    fun purchase(activity: Activity, productDetails: ProductDetails) {
        purchaseUseCase.purchase(activity, productDetails, object : PurchaseListener {
            override fun onPurchase(billingResult: BillingResult?, purchaseList: List<Purchase>?) {

            }

        })
    }
    // endregion
}
