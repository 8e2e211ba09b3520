/*
 * Wraps the Play Billing client so the app can connect, reconcile owned purchases, look up product
 * details and start purchase flows. Entitlement state is published through billingStatusProducer
 * and persisted in localConfig. init() connects and resets the stored status from Play's purchase
 * records. launchBillingFlow and queryProductDetails reconnect on demand whenever
 * connected2GooglePlay is false. Purchase results arrive in purchasesUpdatedListener, which
 * updates the status and then notifies every registered PurchaseListener.
 */
package com.gartevia.game.core.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.gartevia.game.core.analytics.Analytics
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.producer.MutableProducer
import com.gartevia.game.data.vo.billing.BillingStatus
import com.gartevia.game.ext.toBillingStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import timber.log.Timber

@Singleton
class BillingService @Inject constructor(@ApplicationContext private val context: Context, private val localConfig: LocalConfig) {

  /**
   * Work launched here runs on the IO dispatcher; each launch returns at once and reports its
   * result through callbacks or the producer.
   */
  private val scope = CoroutineScope(Dispatchers.IO)
  /**
   * Set true only by a successful setup callback and false on disconnect; launchBillingFlow and
   * queryProductDetails read it to decide whether to reconnect first.
   */
  private var connected2GooglePlay = false
  /**
   * Filled by launchBillingFlow and emptied only by removeListener, so a listener keeps receiving
   * every later purchase update until its owner removes it.
   */
  private val purchaseListenerList = mutableListOf<PurchaseListener>()
  /**
   * Seeded with the persisted status, so observers see the last known entitlements before Play has
   * answered.
   */
  val billingStatusProducer = MutableProducer(localConfig.billingStatus)
  private val purchasesUpdatedListener =
    PurchasesUpdatedListener { billingResult, purchases ->

      if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        // purchase succeed
        Timber.d("purchase succeed")
        // Pending purchases are dropped and only the first product of each purchase is kept.
        // Example: [A purchased, B pending] yields skuList [A's first product].
        if (purchases != null) {
          val skuList = purchases
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .map { it.products.first() }
          if (skuList.isNotEmpty()) {
            Timber.d("skuList = ")
            for (sku in skuList) {
              Timber.d(sku)
              Analytics.logPurchase(context, sku)
            }
            // The status is re-read after the update, so the producer publishes whatever
            // localConfig stored rather than the raw sku list.
            localConfig.updateBillingStatus(skuList)
            billingStatusProducer.update(localConfig.billingStatus)
          }
        }
      }
      // Runs for every result, including errors and user cancellation, so listeners can get a
      // non-OK result or null purchases.
      purchaseListenerList.forEach { purchaseListener -> purchaseListener.onPurchase(billingResult, purchases) }
    }

  private lateinit var billingClient: BillingClient

  /**
   * Built once with the update listener attached; enablePendingPurchases lets Play report pending
   * transactions, which the listener ignores until they become PURCHASED.
   */
  init {
    billingClient = BillingClient.newBuilder(context)
      .setListener(purchasesUpdatedListener)
      .enablePendingPurchases()
      .build()
  }

  /**
   * Guards against duplicates, so repeated launches with the same listener notify it only once per
   * update.
   */
  private fun addListener(purchaseListener: PurchaseListener) {
    if (!purchaseListenerList.contains(purchaseListener)) {
      purchaseListenerList.add(purchaseListener)
    }
  }

  /**
   * Suspends until setup finishes and resumes with whether the result was OK. The isCompleted
   * checks matter because the setup callback can fire again after a later reconnect, and resuming
   * a completed continuation throws. A disconnect does not resume, so a connection lost before
   * setup finishes leaves the caller waiting.
   */
  private suspend fun connectToGooglePlay(): Boolean = suspendCancellableCoroutine { cancellableContinuation ->
    billingClient.startConnection(object : BillingClientStateListener {
      override fun onBillingServiceDisconnected() {
        connected2GooglePlay = false
      }

      override fun onBillingSetupFinished(billingResult: BillingResult) {
        Timber.d(billingResult.toString())
        if (billingResult.responseCode == BillingResponseCode.OK) {
          // The BillingClient is ready. You can query purchases here.
          connected2GooglePlay = true
          if (cancellableContinuation.isCompleted) return
          cancellableContinuation.resume(true)
        } else {
          if (cancellableContinuation.isCompleted) return
          cancellableContinuation.resume(false)
        }
      }
    })
  }

  /**
   * Returns immediately; if the connection fails, nothing else in the coroutine runs and the
   * stored status stays as it was.
   */
  fun init() {
    scope.launch {
      // Connection to Google Play
      if (!connectToGooglePlay()) return@launch
      // query purchases
      val subscriptionPurchaseQueryResult = querySubscriptionPurchase()
      val subscriptionPurchaseList = subscriptionPurchaseQueryResult.purchaseList
      val inAppPurchaseQueryResult = queryInAppPurchase()
      val inAppPurchaseList = inAppPurchaseQueryResult.purchaseList
      // Subscription and in-app records are merged, and only PURCHASED entries count toward status
      // and acknowledgement.
      val purchaseList = (subscriptionPurchaseList + inAppPurchaseList)
        .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

      // reset billing status based on the latest purchase data
      val querySucceed = subscriptionPurchaseQueryResult.succeed && inAppPurchaseQueryResult.succeed
      // The status is overwritten only when both queries succeed, so one failed query cannot wipe
      // stored entitlements; a successful empty result resets to the default BillingStatus.
      if (querySucceed) {
        if (purchaseList.isNotEmpty()) {
          localConfig.billingStatus = purchaseList.toBillingStatus()
        } else {
          localConfig.billingStatus = BillingStatus()
        }
        billingStatusProducer.update(localConfig.billingStatus)
      }

      // ensure purchase acknowledged
      for (purchase in purchaseList) {
        // Unacknowledged purchases are acknowledged here on every init() run; the acknowledge
        // result is not inspected.
        if (!purchase.isAcknowledged) {
          val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
              .setPurchaseToken(purchase.purchaseToken)
              .build()
          billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }
      }
    }
  }

  /**
   * The listener is registered before connecting, so it hears the outcome through
   * purchasesUpdatedListener or through the null callback below.
   */
  fun launchBillingFlow(activity: Activity, productDetails: ProductDetails, purchaseListener: PurchaseListener) {
    Analytics.logPurchasePrepare(activity)
    addListener(purchaseListener)
    scope.launch {
      if (!connected2GooglePlay) {
        val connect2GooglePlayILastedSuccess = connectToGooglePlay()
        if (!connect2GooglePlayILastedSuccess) {
          // Connection failure is reported with two nulls on the main thread, and the listener is
          // dropped at once because no update will follow.
          withContext(Dispatchers.Main) {
            purchaseListener.onPurchase(null, null)
            removeListener(purchaseListener)
          }
          return@launch
        }
      }
      // In-app products have no subscription offers, so they get an empty token; subscriptions use
      // their first offer.
      val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
      val productDetailsParams = listOf(
        ProductDetailsParams.newBuilder()
          .setProductDetails(productDetails)
          // to get an offer token, call ProductDetails.subscriptionOfferDetails()
          // for a list of offers that are available to the user
          .setOfferToken(offerToken)
          .build()
      )
      val billingFlowParams = BillingFlowParams.newBuilder()
        .setProductDetailsParamsList(productDetailsParams)
        .build()
      // Launch the billing flow
      withContext(Dispatchers.Main) {
        // The billing flow must be started on the UI thread. Its returned result is ignored,
        // because the purchase outcome arrives in purchasesUpdatedListener.
        billingClient.launchBillingFlow(activity, billingFlowParams)
      }
    }
  }

  /**
   * Does not check the connection itself. A non-OK result resumes with false and an empty list, so
   * callers can still concatenate lists and test the flag.
   */
  suspend fun queryInAppPurchase(): PurchaseQueryStatus = suspendCancellableCoroutine {
    Timber.d("queryInAppPurchase()")
    val queryProductDetailsParams =
      QueryPurchasesParams.newBuilder().setProductType(ProductType.INAPP).build()
    billingClient.queryPurchasesAsync(queryProductDetailsParams) { billingResult, purchaseList ->
      if (billingResult.responseCode == BillingResponseCode.OK) {
        Timber.d("queryInAppPurchase() succeed")
        it.resume(PurchaseQueryStatus(true, purchaseList))
      } else {
        Timber.d("queryInAppPurchase() failed")
        it.resume(PurchaseQueryStatus(false, emptyList()))
      }
    }
  }

  /**
   * Returns null only when connecting fails; otherwise it returns subscription details followed by
   * in-app details. A failed query adds nothing, so the result looks the same as one for unknown
   * product ids.
   */
  suspend fun queryProductDetails(
    subSkuList: List<String>,
    inAppSkuList: List<String>
  ): List<ProductDetails>? {
    Timber.d("queryProductDetails()")
    if (!connected2GooglePlay) {
      val connect2GooglePlayILastedSuccess = connectToGooglePlay()
      if (!connect2GooglePlayILastedSuccess) return null
    }
    val productDetailsList = mutableListOf<ProductDetails>()
    // to get sub details
    if (subSkuList.isNotEmpty()) {
      val queryProductDetailsSubParamList = mutableListOf<QueryProductDetailsParams.Product>()
      for (productId in subSkuList) {
        queryProductDetailsSubParamList.add(
          QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(ProductType.SUBS)
            .build()
        )
      }

      val queryProductDetailsParams =
        QueryProductDetailsParams.newBuilder().setProductList(queryProductDetailsSubParamList)
      val productDetailsResult = billingClient.queryProductDetails(queryProductDetailsParams.build())
      productDetailsResult.productDetailsList?.let { productDetailsList.addAll(it) }
    }

    Timber.d("queryProductDetails() sub finished")
    // to get inApp details
    if (inAppSkuList.isEmpty()) {
      Timber.d("queryProductDetails() inApp finished")
      return productDetailsList
    }
    val queryProductDetailsInAppParamList = mutableListOf<QueryProductDetailsParams.Product>()
    for (productId in inAppSkuList) {
      queryProductDetailsInAppParamList.add(
        QueryProductDetailsParams.Product.newBuilder()
          .setProductId(productId)
          .setProductType(ProductType.INAPP)
          .build()
      )
    }
    val queryProductDetailsInAppParams =
      QueryProductDetailsParams.newBuilder().setProductList(queryProductDetailsInAppParamList)
    val productDetailsInAppResult = billingClient.queryProductDetails(queryProductDetailsInAppParams.build())
    productDetailsInAppResult.productDetailsList?.let { productDetailsList.addAll(it) }
    Timber.d("queryProductDetails() inApp finished")
    return productDetailsList
  }

  /**
   * Mirrors queryInAppPurchase for subscriptions and also logs the billing debug message.
   */
  suspend fun querySubscriptionPurchase(): PurchaseQueryStatus = suspendCancellableCoroutine {
    Timber.d("querySubscriptionPurchase()")
    val queryProductDetailsParams =
      QueryPurchasesParams.newBuilder().setProductType(ProductType.SUBS).build()
    billingClient.queryPurchasesAsync(queryProductDetailsParams) { billingResult, purchaseList ->
      Timber.d(billingResult.debugMessage)
      if (billingResult.responseCode == BillingResponseCode.OK) {
        Timber.d("querySubscriptionPurchase() succeed")
        it.resume(PurchaseQueryStatus(true, purchaseList))
      } else {
        Timber.d("querySubscriptionPurchase() failed")
        it.resume(PurchaseQueryStatus(false, emptyList()))
      }
    }
  }

  /**
   * Removing an unregistered listener is a no-op; callers should remove theirs once onPurchase has
   * delivered a final result.
   */
  fun removeListener(purchaseListener: PurchaseListener) {
    purchaseListenerList.remove(purchaseListener)
  }
}
