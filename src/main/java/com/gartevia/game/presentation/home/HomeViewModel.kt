/*
 * Backs the home screen: it exposes Compose state and a set of flows built from the use cases.
 * Each of these flows becomes a StateFlow seeded with a config value, and billingStatus.value is
 * read to skip ads and the special offer for pro users. init runs once: it starts a delayed
 * rate-us check and, whenever the remote config status reaches SUCCEED or FAILED, runs the special
 * offer check. That check queries two in-app products, works out the discount, and starts a
 * countdown that ticks once a second. The remaining methods pass user actions on to use cases or
 * local config, or start external activities.
 */
package com.gartevia.game.presentation.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MediaAspectRatio
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.gartevia.billing.BillingConfig
import com.gartevia.foundation.utils.DeviceUtils
import com.gartevia.game.data.vo.RemoteConfigFetchStatus
import com.gartevia.game.R
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.core.config.RemoteConfig
import com.gartevia.game.core.timeinterval.TimeIntervalManager
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.data.vo.SpecialOffer
import com.gartevia.game.data.vo.SpecialOfferVO
import com.gartevia.game.domain.usecase.billing.GetBillingStatusUseCase
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase
import com.gartevia.game.domain.usecase.floatstatus.GetFloatStatusUseCase
import com.gartevia.game.domain.usecase.language.GetFromLanguageUseCase
import com.gartevia.game.domain.usecase.language.GetToLanguageUseCase
import com.gartevia.game.domain.usecase.offlinemodels.DownloadModelUseCase
import com.gartevia.game.domain.usecase.offlinemodels.GetDownloadedModelUseCase
import com.gartevia.game.domain.usecase.offlinemodels.GetDownloadingModelUseCase
import com.gartevia.game.ext.inAppPrice
import com.gartevia.game.service.MediaProjectionIntentHolder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel @Inject constructor(
    private val localConfig: LocalConfig,
    private val remoteConfig: RemoteConfig,
    private val billingConfig: BillingConfig,
    private val getBillingStatusUseCase: GetBillingStatusUseCase,
    private val getFromLanguageUseCase: GetFromLanguageUseCase,
    private val getToLanguageUseCase: GetToLanguageUseCase,
    private val getFloatStatusUseCase: GetFloatStatusUseCase,
    private val timeIntervalManager: TimeIntervalManager,
    val mediaProjectionIntentHolder: MediaProjectionIntentHolder,
    private val downloadModelUseCase: DownloadModelUseCase,
    private val getDownloadedModelUseCase: GetDownloadedModelUseCase,
    private val getDownloadingModelUseCase: GetDownloadingModelUseCase,
    private val queryProductDetailUseCase: QueryProductDetailUseCase,
    private val purchaseUseCase: PurchaseUseCase,
) : ViewModel() {

    /**
     * Guards init so its coroutines are launched only once per instance; nothing in this class
     * sets it back to false.
     */
    var inited = false

    /**
     * Seeded from local config; updateOfflineMode writes both this state and the stored value, so
     * they stay in step.
     */
    var offlineMode by mutableStateOf(localConfig.isOfflineMode)
    /**
     * Holds the most recently delivered native ad, or null before any ad arrives or for pro users.
     */
    var homeAds by mutableStateOf<NativeAd?>(null)
    var goodRateLimit = remoteConfig.goodRateLimit()

    /**
     * Set only by prepareSpecialOffer, and only when both products and both micro prices are
     * available.
     */
    var specialOfferVO by mutableStateOf<SpecialOfferVO?>(null)
    var specialOfferProductDetails by mutableStateOf<ProductDetails?>(null)
    var specialOfferOriginalProductDetails by mutableStateOf<ProductDetails?>(null)
    /**
     * Text in HH:MM:SS form; the countdown sets it back to zeros when the user becomes pro or the
     * offer window has passed.
     */
    var specialOfferCountDown by mutableStateOf("00:00:00")

    /**
     * Each flow below keeps its upstream running for 5000 ms after the last subscriber leaves, and
     * until the first emission its value is the given config default.
     */
    val billingStatus = getBillingStatusUseCase().asFlow(true)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), billingConfig.billingStatus)
    val languageFrom = getFromLanguageUseCase().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), localConfig.languageFrom
    )
    val languageTo = getToLanguageUseCase().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), localConfig.languageTo
    )
    /**
     * Starts as false rather than from config until the float status flow emits.
     */
    val isFloatShowing = getFloatStatusUseCase.getFloatStatus().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), false
    )

    val timeInterval = timeIntervalManager.timeInterval.asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), localConfig.timeInterval
    )

    val downloadedModelList = getDownloadedModelUseCase().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), localConfig.downloadedModels
    )

    /**
     * Starts as an empty list; downloadModel adds work that this flow later reports.
     */
    val downloadingModelList = getDownloadingModelUseCase().asFlow(true).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList()
    )

    /**
     * Only init and saveRateUsShowed change this value, because the setter is private.
     */
    var showRateUs by mutableStateOf(false)
        private set

    fun downloadModel(languageVO: LanguageVO) {
        downloadModelUseCase(languageVO)
    }

    fun loadAds(context: Context) {
        // Pro users never trigger an ad request. For other users each load replaces homeAds with
        // the newly delivered ad, destroying the one it held.
        if (billingStatus.value.isPro()) {
            Timber.d("pro user, no ads")
            return
        }
        // Video ads start muted and do not ask for click-to-expand.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .setClickToExpandRequested(false)
            .build()
        val adLoader = AdLoader.Builder(context, remoteConfig.adsHomeUnit())
            .forNativeAd {
                homeAds?.destroy()
                homeAds = it
            }
            .withAdListener(object : AdListener() {})
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setMediaAspectRatio(MediaAspectRatio.LANDSCAPE)
                    .setVideoOptions(videoOptions)
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                    .build()
            )
            .build()
        // Asks for a single ad; the forNativeAd callback above receives it.
        adLoader.loadAds(AdRequest.Builder().build(), 1)
    }

    override fun onCleared() {
        // Releases the ad held when the ViewModel is cleared.
        homeAds?.destroy()
    }

    fun updateTimeInterval(time: Int) {
        timeIntervalManager.updateTimeInterval(time)
    }

    fun updateOfflineMode(offlineMode: Boolean) {
        this.offlineMode = offlineMode
        localConfig.isOfflineMode = offlineMode
    }

    fun init() {
        if (inited) return
        inited = true

        // Waits 1500 ms on the IO dispatcher, then reads whether the rate-us prompt should show.
        viewModelScope.launch(Dispatchers.IO) {
            // show rate us
            delay(1500)
            showRateUs = localConfig.shouldShowRateUs()
        }
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels only its own block when a new status arrives; the coroutines
            // that checkSpecialOffer launches keep running on their own, so each SUCCEED or FAILED
            // status can start another product query.
            remoteConfig.status.toFlow(true).collectLatest {
                Timber.d("Remote config status: $it")
                // A failed fetch still runs the check, using whatever values remoteConfig returns
                // after the failure.
                if (it == RemoteConfigFetchStatus.SUCCEED || it == RemoteConfigFetchStatus.FAILED) {
                    checkSpecialOffer()
                }
            }
        }
    }

    /**
     * Check special offer
     */
    private fun checkSpecialOffer() {
        // Checks run in order: pro status, enable flag, offer presence, then the time window; any
        // failed step returns before products are queried.
        Timber.d("Check special offer.")
        if (billingStatus.value.isPro()) {
            Timber.d("User is pro, not show special offer.")
            return
        }
        // remote config
        if (!remoteConfig.specialOfferEnable()) {
            Timber.d("Special offer not enable, return.")
            return
        }
        val specialOffer = remoteConfig.specialOffer()
        if (specialOffer == null) {
            Timber.d("No special offer, return.")
            return
        }
        // A start time of 0 means the offer has never been seen. The first eligible check stores
        // the current time and shows the offer, so the window counts from that moment and is kept
        // across launches.
        val startTime = localConfig.specialOfferStartTime
        // Example: with specialHours = 24 the window is 86,400,000 ms, so a check made 25 hours
        // after the stored start is out of time.
        val outOfTime = if (startTime == 0L) {
            Timber.d("First time. Set special offer start time.")
            localConfig.specialOfferStartTime = System.currentTimeMillis()
            false
        } else {
            // Out of time, disable
            System.currentTimeMillis() - startTime > specialOffer.specialHours * 3600 * 1000
        }
        if (outOfTime) {
            Timber.d("Special offer out of time, not show.")
        } else {
            prepareSpecialOffer(specialOffer)
        }
    }

    private fun prepareSpecialOffer(specialOffer: SpecialOffer) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each lookup asks for one in-app SKU with no subscriptions; a null list or an empty
            // list leaves the details null.
            val originalProductDetailList = queryProductDetailUseCase.querySync(
                subList = emptyList(),
                inAppList = listOf(specialOffer.originalSku)
            )
            val originalProductDetails = originalProductDetailList?.firstOrNull()
            val offerProductDetailList = queryProductDetailUseCase.querySync(
                subList = emptyList(),
                inAppList = listOf(specialOffer.sku)
            )
            val offerProductDetails = offerProductDetailList?.firstOrNull()
            // If either product can't be found, no state is set and no countdown starts.
            if (originalProductDetails != null && offerProductDetails != null) {
                specialOfferOriginalProductDetails = originalProductDetails
                specialOfferProductDetails = offerProductDetails
                val offerPrice =
                    offerProductDetails.oneTimePurchaseOfferDetails?.priceAmountMicros
                val originalPrice =
                    originalProductDetails.oneTimePurchaseOfferDetails?.priceAmountMicros
                if (offerPrice != null && originalPrice != null) {
                    // Integer math truncates the result. Example: an original price of 10,000,000
                    // micros and an offer of 3,990,000 give 6,010,000 × 100 / 10,000,000 = 60.
                    val discount = (originalPrice - offerPrice) * 100 / originalPrice
                    specialOfferVO = SpecialOfferVO(
                        saveDiscount = discount.toInt(),
                        originalPrice = originalProductDetails.inAppPrice(),
                        specialPrice = offerProductDetails.inAppPrice(),
                    )
                    // Countdown
                    startSpecialOfferCountDown(specialOffer)
                }
            }
        }
    }

    private fun startSpecialOfferCountDown(specialOffer: SpecialOffer) {
        viewModelScope.launch(Dispatchers.IO) {
            // Loops once a second on IO until the user is pro or the window has elapsed; each pass
            // re-reads the stored start time.
            while (true) {
                if (billingStatus.value.isPro()) {
                    specialOfferCountDown = "00:00:00"
                    break
                }
                val startTime = localConfig.specialOfferStartTime
                if (System.currentTimeMillis() - startTime > specialOffer.specialHours * 3600 * 1000) {
                    // special offer is disabled now
                    specialOfferCountDown = "00:00:00"
                    break
                }
                // Example: remain = 3,723,000 ms gives 3,723,000 / 3,600,000 = 1 hour, then
                // 123,000 / 60,000 = 2 minutes, then 3,000 / 1000 = 3 seconds, shown as 01:02:03.
                val remain =
                    specialOffer.specialHours * 3600 * 1000 - (System.currentTimeMillis() - startTime)
                specialOfferCountDown = String.format(
                    "%02d:%02d:%02d",
                    remain / (1000 * 60 * 60),
                    (remain % (1000 * 60 * 60)) / (1000 * 60),
                    ((remain % (1000 * 60 * 60)) % (1000 * 60)) / 1000
                )
                delay(1000)
            }
        }
    }

    /**
     * Passes the activity on to the purchase use case, which needs it for the billing flow.
     */
    fun purchase(activity: Activity, productDetails: ProductDetails) {
        purchaseUseCase.purchase(activity, productDetails)
    }

    /**
     * Hides the prompt now and stores the shown flag in local config.
     */
    fun saveRateUsShowed() {
        showRateUs = false
        localConfig.rateUsShowed = true
    }

    fun rateUs(context: Context) {
        // Builds the store details URI from this app's own package name.
        val uri = Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // Starts the intent only when some activity resolves it; otherwise it shows a long toast
        // instead.
        if (goToMarket.resolveActivity(context.packageManager) != null) {
            context.startActivity(goToMarket)
        } else {
            Toast.makeText(context, "No play store or browser app", Toast.LENGTH_LONG).show()
        }
    }

    fun privacyPolicy(context: Context) {
        // There is no resolve check here; any exception from startActivity is logged at debug
        // level and swallowed.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://privacy-policy.example/")
            context.startActivity(intent)
        } catch (e: Exception) {
            Timber.d(e.message)
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun feedback(context: Context) {
        // Used as the selector, this mailto SENDTO intent limits the handlers to email apps, while
        // the ACTION_SEND intent carries the recipient, subject and body.
        val selectorIntent = Intent(Intent.ACTION_SENDTO)
        selectorIntent.data = Uri.parse("mailto:")

        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            context.getString(R.string.app_name) + " Feedback"
        )
        emailIntent.putExtra(Intent.EXTRA_TEXT, parseMessage(context))
        // The read and write URI grant flags go to whichever app handles the email intent.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        emailIntent.selector = selectorIntent

        // Only ActivityNotFoundException is caught here; other exceptions from startActivity
        // propagate.
        try {
            context.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            Timber.d("ActivityNotFoundException")
        }
    }

    private fun parseMessage(context: Context): String {
        // trimIndent strips the shared indent. The blank lines leave room for the user's text
        // above the info block, which fills in the SDK level and device name at call time.
        return """
            Write feedback below:
            
            
            
            
            
            
            
            
            
            
            
            App Info:
            Version-------------2.0.7
            API Level-----------${Build.VERSION.SDK_INT}
            Device--------------${DeviceUtils.getDeviceName()}
            """.trimIndent()
    }

}
