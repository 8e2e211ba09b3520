/*
 * Backs the upgrade screen: it exposes the user's billing status, loads store product details for
 * the plans the user can still buy, and runs a time-limited special offer with a live countdown.
 * Nothing loads until init is called. init waits for remote config to reach a final status, then
 * queries the SKUs that fit the current billing status. It then checks the special offer. The
 * offer path runs checkSpecialOffer, then prepareSpecialOffer, then startSpecialOfferCountDown,
 * and all three share the start time kept in localConfig. Results go into Compose state fields
 * that the UI reads.
 */
package com.gartevia.game.presentation.upgrade

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.core.common.Result
import com.gartevia.foundation.core.common.data
import com.gartevia.foundation.core.common.succeeded
import com.gartevia.game.data.vo.RemoteConfigFetchStatus
import com.gartevia.game.data.vo.billing.BillingStatus
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.data.vo.SpecialOffer
import com.gartevia.game.data.vo.SpecialOfferVO
import com.gartevia.game.domain.usecase.billing.GetBillingStatusUseCase
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase
import com.gartevia.game.domain.usecase.billing.QueryPurchaseUseCase
import com.gartevia.game.ext.inAppPrice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class UpgradeViewModel @Inject constructor(
    private val billingConfig: BillingConfig,
    private val queryProductDetailUseCase: QueryProductDetailUseCase,
    private val purchaseUseCase: PurchaseUseCase,
    private val queryPurchaseUseCase: QueryPurchaseUseCase,
    private val remoteConfig: RemoteConfig,
    private val localConfig: LocalConfig,
    private val getBillingStatusUseCase: GetBillingStatusUseCase
) : ViewModel() {

    /**
     * Holds billingConfig.billingStatus until the use case flow emits. Sharing stops five seconds
     * after the last collector leaves, which keeps the flow alive across short gaps such as
     * rotation.
     */
    val billingStatus: StateFlow<BillingStatus> = getBillingStatusUseCase.invoke().asFlow(true)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            billingConfig.billingStatus
        )

    var monthlyProductDetail by mutableStateOf<ProductDetails?>(null)
    var yearlyProductDetail by mutableStateOf<ProductDetails?>(null)
    var lifelongProductDetail by mutableStateOf<ProductDetails?>(null)
    var originalLifelongProductDetail by mutableStateOf<ProductDetails?>(null)
    var specialOfferVO by mutableStateOf<SpecialOfferVO?>(null)
    var specialOfferProductDetails: ProductDetails? by mutableStateOf(null)
    var specialOfferOriginalProductDetails: ProductDetails? by mutableStateOf(null)
    /**
     * Queries the monthly and yearly subscriptions and the lifelong in-app product in one go, and
     * reports Result.Loading until the first result arrives.
     */
    val productDetailListResult = queryProductDetailUseCase.query(
        subList = listOf(remoteConfig.skuProMonthly(), remoteConfig.skuProYearly()),
        inAppList = listOf(remoteConfig.skuProLifelong())
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Result.Loading)

    /**
     * Shown as hours:minutes:seconds. It stays at zero until a countdown runs, and it is reset to
     * zero when the countdown stops.
     */
    var specialOfferCountDown by mutableStateOf("00:00:00")

    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            // SUCCEED and FAILED both trigger loading, so SKUs load either way; any other status
            // is ignored. loadSku launches its own coroutine, so each final status starts a
            // separate query.
            remoteConfig.status.toFlow(true).collectLatest {
                Timber.d("remote config load status: ${it.name}")
                when (it) {
                    RemoteConfigFetchStatus.SUCCEED, RemoteConfigFetchStatus.FAILED -> {
                        // Uses the billing status as it is at that moment. A later change in
                        // billing status does not reload the SKUs.
                        loadSku(billingStatus.value)
                    }
                    else -> {}
                }
            }
        }
        // Runs right away, without waiting for remote config, so it reads whatever remoteConfig
        // returns at this time.
        checkSpecialOffer()
    }

    /**
     * The Activity is needed by Play Billing to launch the purchase flow.
     */
    fun purchase(activity: Activity, productDetails: ProductDetails) {
        purchaseUseCase.purchase(activity, productDetails)
    }

    /**
     * Offers only upgrades. A lifelong user gets no SKUs. A yearly user gets only the lifelong
     * in-app items. A monthly user gets yearly plus the lifelong items. Anyone else gets all of
     * them.
     */
    private fun loadSku(billingStatus: BillingStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            val subSkuList = when {
                billingStatus.isProLifelong -> {
                    listOf()
                }
                billingStatus.isProYearly -> {
                    listOf()
                }
                billingStatus.isProMonthly -> {
                    listOf(remoteConfig.skuProYearly())
                }
                else -> {
                    listOf(remoteConfig.skuProMonthly(), remoteConfig.skuProYearly())
                }
            }
            val inAppSkuList = when {
                billingStatus.isProLifelong -> {
                    listOf()
                }
                else -> {
                    listOf(remoteConfig.skuProLifelong(), remoteConfig.skuProLifelongOriginal())
                }
            }
            Timber.d("load sku subSkuList: $subSkuList, inAppSkuList: $inAppSkuList")

            queryProductDetailUseCase.query(
                subList = subSkuList,
                inAppList = inAppSkuList
            ).collectLatest { result ->
                Timber.d("load sku result: $result")
                // Results are matched by productId. Ids that match no branch are dropped, and a
                // product missing from the result leaves its field at its previous value, which
                // starts as null.
                if (result.succeeded) {
                    result.data?.forEach { skuDetails ->
                        when (skuDetails.productId) {
                            remoteConfig.skuProYearly() -> yearlyProductDetail = skuDetails
                            remoteConfig.skuProMonthly() -> monthlyProductDetail = skuDetails
                            remoteConfig.skuProLifelong() -> lifelongProductDetail = skuDetails
                            remoteConfig.skuProLifelongOriginal() -> originalLifelongProductDetail =
                                skuDetails
                        }
                    }
                }
            }
        }
    }

    /**
     * The checks run in this order: pro users, a disabled flag, or a missing offer each end the
     * check before any time is recorded.
     */
    private fun checkSpecialOffer() {
        Timber.d("Check special offer.")

        if (billingStatus.value.isPro) {
            Timber.d("User is pro, not show special offer.")
            return
        }

        if (!remoteConfig.specialOfferEnable()) {
            Timber.d("Special offer not enable, return.")
            return
        }

        val specialOffer = remoteConfig.specialOffer()
        if (specialOffer == null) {
            Timber.d("No special offer, return.")
            return
        }

        val startTime = localConfig.specialOfferStartTime

        // A stored start time of zero means the offer has never been checked. Recording the
        // current time here starts the window on the first check, and because it is persisted,
        // later sessions count from the same moment. For example, specialHours 24 gives a window
        // of 86,400,000 ms.
        val isOutOfTime = if (startTime == 0L) {
            Timber.d("First time. Set special offer start time.")
            localConfig.specialOfferStartTime = System.currentTimeMillis()
            false
        } else {
            val delta = System.currentTimeMillis() - startTime
            delta > specialOffer.specialHours * 60 * 60 * 1000
        }

        if (!isOutOfTime) {
            prepareSpecialOffer(specialOffer)
        } else {
            Timber.d("Special offer out of time, not show.")
        }
    }

    private fun prepareSpecialOffer(specialOffer: SpecialOffer) {
        viewModelScope.launch(Dispatchers.IO) {
            // The original and offer products are fetched in two separate queries. If either
            // returns nothing, no offer state is set.
            val originalProductDetail = queryProductDetailUseCase.querySync(
                subList = listOf(),
                inAppList = listOf(specialOffer.originalSku)
            )?.firstOrNull()

            val offerProductDetail = queryProductDetailUseCase.querySync(
                subList = listOf(),
                inAppList = listOf(specialOffer.sku)
            )?.firstOrNull()
            if (originalProductDetail != null && offerProductDetail != null) {
                specialOfferOriginalProductDetails = originalProductDetail
                specialOfferProductDetails = offerProductDetail

                val offerPrice =
                    offerProductDetail.oneTimePurchaseOfferDetails?.priceAmountMicros
                val original =
                    originalProductDetail.oneTimePurchaseOfferDetails?.priceAmountMicros
                if (offerPrice != null && original != null) {
                    // Discount as a whole percentage of the original price
                    val discount = (original - offerPrice) * 100 / original
                    // For example, an original price of 10,000,000 micros and an offer price of
                    // 4,990,000 give 5,010,000 × 100 / 10,000,000 = 50. Integer division drops any
                    // fraction.
                    specialOfferVO =
                        SpecialOfferVO(
                            saveDiscount = discount.toInt(),
                            originalPrice = originalProductDetail.inAppPrice,
                            specialPrice = offerProductDetail.inAppPrice
                        )

                    // The countdown starts only when both prices are known.
                    startSpecialOfferCountDown(specialOffer)
                }
            }
        }
    }

    private fun startSpecialOfferCountDown(specialOffer: SpecialOffer) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each one-second tick works out the remaining time again from the stored start time,
            // instead of counting down, so a late tick cannot make it drift. The loop ends once
            // the user becomes pro or the window has passed.
            while (true) {
                if (billingStatus.value.isPro) {
                    specialOfferCountDown = "00:00:00"
                    break
                }
                val startTime = localConfig.specialOfferStartTime
                val isOutOfTime =
                    System.currentTimeMillis() - startTime > specialOffer.specialHours * 60 * 60 * 1000
                if (isOutOfTime) {
                    specialOfferCountDown = "00:00:00"
                    break
                }
                val delta =
                    specialOffer.specialHours * 60 * 60 * 1000 - (System.currentTimeMillis() - startTime)
                // Example: in a 24-hour window with 1h30m05s elapsed, delta = 86,400,000 −
                // 5,405,000 = 80,995,000. That gives hour 22, minute 1,795,000 / 60,000 = 29 and
                // second 55,000 / 1000 = 55, so the display reads "22:29:55".
                val hour = delta / (60 * 60 * 1000)
                val minute = (delta % (60 * 60 * 1000)) / (60 * 1000)
                val second = (delta % (60 * 1000)) / 1000
                specialOfferCountDown = String.format("%02d:%02d:%02d", hour, minute, second)
                delay(1000)
            }
        }
    }
}
