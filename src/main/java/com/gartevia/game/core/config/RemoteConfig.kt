/*
 * Wraps Firebase Remote Config. init applies a one-hour minimum fetch interval and the bundled XML
 * defaults, then fetches and activates, reporting progress through the status producer. Each
 * accessor reads the active value for its key on every call. Until activation completes, that
 * value is the bundled default, or Firebase's empty string, zero or false for keys without one.
 * Numeric parameters are read as Long and narrowed to Int. LocalConfig takes this instance in its
 * counter helpers to get starting values.
 */
package com.gartevia.game.core.config

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.gartevia.game.R
import com.gartevia.game.core.producer.MutableProducer
import com.gartevia.game.data.vo.RemoteConfigFetchStatus
import com.gartevia.game.data.vo.SpecialOffer
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Firebase 提供的远程控制类
 */
@Singleton
class RemoteConfig @Inject constructor() {

    /**
     * Starts at IDLE, moves to FETCHING when init runs, then to SUCCEED or FAILED when the fetch
     * task completes.
     */
    val status = MutableProducer(RemoteConfigFetchStatus.IDLE)

    /**
     * Remote Config instance of the default Firebase app.
     */
    private val remoteConfig = Firebase.remoteConfig

    /**
     * These keys must match the parameter names in R.xml.remote_config_default and in the fetched
     * template, or the getters return type defaults.
     */
    companion object {
        // Ads

        const val ADS_REWARD_UNIT = "_200_ads_reward_unit"

        const val ADS_HOME_UNIT = "_201_ads_home_unit"

        const val ADS_TRANSLATE_START_UNIT = "_202_ads_translate_start_unit"

        const val ADS_SHOW_GAP = "_202_ads_show_gap"

        const val ADS_INIT_COUNT = "_202_ads_init_count"

        const val GOOD_RATE_LIMIT = "_202_good_rate_limit"

        const val ADS_REWARD_COUNT: String = "_200_ads_reward_count"

        const val ADS_REWARD_COUNT_WHEN_FAILED = "_200_ads_reward_count_when_failed"

        const val NEW_REWARDS_ON = "_200_new_rewards_on"

        const val TRAIL_COUNT = "_200_trail_count"

        /**
         *  Firebase iap
         */


        const val SKU_PRO_MONTHLY = "_200_sku_monthly"

        const val SKU_PRO_YEARLY = "_200_sku_yearly"

        const val SKU_PRO_LIFELONG = "_200_sku_lifelong"

        const val SKU_PRO_LIFELONG_ORIGINAL = "_207_sku_pro_lifelong_original"

        const val SKU_PRO_LIFELONG_SPECIAL = "_207_sku_pro_lifelong_special"

        const val SKU_REMOVE_ADS_MONTHLY = "_200_sku_remove_ads_monthly"

        const val SKU_REMOVE_ADS_YEARLY = "_200_sku_remove_ads_yearly"

        const val SKU_REMOVE_ADS_LIFELONG = "_200_sku_remove_ads_lifelong"

        const val SKU_REMOVE_ADS_LIFELONG_SPECIAL = "_207_sku_remove_ads_lifelong_special"

        const val RATE_US_DISCOUNT = "_207_rate_us_discount"

        const val SPECIAL_OFFER_ENABLE = "_207_special_offer_enable"

        const val SPECIAL_OFFER = "_207_special_offer"
    }

    fun init() {
        val configSettings = remoteConfigSettings {
            // Within 3600 seconds of the last successful fetch, Firebase serves its cached values
            // instead of contacting the server.
            minimumFetchIntervalInSeconds = 3600
        }
        // Neither async call is awaited; the fetch below is issued right after them.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_default)
        // Set before the fetch starts, so observers see FETCHING while the task runs.
        status.update(RemoteConfigFetchStatus.FETCHING)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                // On failure, values already activated or the bundled defaults stay in effect.
                if (it.isSuccessful) {
                    status.update(RemoteConfigFetchStatus.SUCCEED)
                } else {
                    status.update(RemoteConfigFetchStatus.FAILED)
                }
            }
    }

    fun skuProMonthly(): String = remoteConfig.getString(SKU_PRO_MONTHLY)

    fun skuProYearly(): String = remoteConfig.getString(SKU_PRO_YEARLY)

    fun skuProLifelong(): String = remoteConfig.getString(SKU_PRO_LIFELONG)

    fun skuProLifelongOriginal(): String = remoteConfig.getString(SKU_PRO_LIFELONG_ORIGINAL)

    fun skuProLifelongSpecial(): String = remoteConfig.getString(SKU_PRO_LIFELONG_SPECIAL)

    fun skuRemoveAdsMonthly(): String = remoteConfig.getString(SKU_REMOVE_ADS_MONTHLY)

    fun skuRemoveAdsYearly(): String = remoteConfig.getString(SKU_REMOVE_ADS_YEARLY)

    fun skuRemoveAdsLifelong(): String = remoteConfig.getString(SKU_REMOVE_ADS_LIFELONG)

    fun skuRemoveAdsLifelongSpecial(): String = remoteConfig.getString(SKU_REMOVE_ADS_LIFELONG_SPECIAL)

    /**
     * The discount in percent that the special offer after a rating gives.
     */
    val rateUsDiscount: Int
        get() = remoteConfig.getLong(RATE_US_DISCOUNT).toInt()

    /**
     * toInt keeps only the low 32 bits, so a remote number outside the Int range would come back
     * changed.
     */
    fun adsRewardCount(): Int = remoteConfig.getLong(ADS_REWARD_COUNT).toInt()

    fun adsRewardCountWhenFailed(): Int = remoteConfig.getLong(ADS_REWARD_COUNT_WHEN_FAILED).toInt()

    /**
     * On: translations use up the reward count and the reward video earns more; off: an
     * interstitial when the result closes.
     */
    fun newRewardsOn(): Boolean = remoteConfig.getBoolean(NEW_REWARDS_ON)

    /**
     * The free translations a non-Pro user gets for Chinese, Japanese or Korean.
     */
    val trailCount: Int
        get() = remoteConfig.getLong(TRAIL_COUNT).toInt()

    fun adsRewardUnit(): String = remoteConfig.getString(ADS_REWARD_UNIT)

    fun adsHomeUnit(): String = remoteConfig.getString(ADS_HOME_UNIT)

    fun adsTranslateStartUnit(): String = remoteConfig.getString(ADS_TRANSLATE_START_UNIT)

    fun goodRateLimit(): Int = remoteConfig.getLong(GOOD_RATE_LIMIT).toInt()

    fun adsInitCount(): Int = remoteConfig.getLong(ADS_INIT_COUNT).toInt()

    fun adsShowGap(): Int = remoteConfig.getLong(ADS_SHOW_GAP).toInt()


    fun specialOfferEnable(): Boolean = remoteConfig.getBoolean(SPECIAL_OFFER_ENABLE)

    /**
     * An empty string yields null, and JSON that Gson cannot parse is logged and also yields null,
     * so callers only need a null check.
     */
    fun specialOffer(): SpecialOffer? {
        val specialOfferStr = remoteConfig.getString(SPECIAL_OFFER)
        Timber.d("SpecialOffer: $specialOfferStr")
        return if (specialOfferStr.isNotEmpty())
            try {
                Gson().fromJson(specialOfferStr, SpecialOffer::class.java)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        else null

    }
}
