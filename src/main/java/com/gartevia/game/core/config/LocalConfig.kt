/*
 * Keeps per-install app state in one private SharedPreferences file. Each value is a typed
 * property or helper that reads its entry on every access and writes it back with an asynchronous
 * apply. Object values (screen info, billing status, chosen languages, downloaded models) are
 * stored as Gson JSON strings and parsed again on each read. Several counters take their starting
 * value from RemoteConfig, so the remote number only matters until the first local write stores
 * one. The language getters save a default chosen from the device locale the first time they are
 * read.
 */
package com.gartevia.game.core.config

import android.content.Context
import com.google.gson.Gson
import com.gartevia.game.core.constant.LanguageConstant
import com.gartevia.game.data.vo.LanguageVO
import com.gartevia.game.data.vo.ScreenInfo
import com.gartevia.game.data.vo.billing.BillingStatus
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * One shared instance holds the application context, so the preferences file is not tied to any
 * activity's lifetime.
 */
@Singleton
class LocalConfig @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Opened on first use rather than at construction; MODE_PRIVATE keeps the file readable only
     * by this app.
     */
    private val prefs by lazy {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    /**
     * These strings are the stored key names, so renaming one leaves values already saved under
     * the old name unread.
     */
    companion object {
        const val NAME = "local_config"

        const val TIME_INTERVAL = "timeInterval"

        const val STATUS_BAR_HEIGHT = "statusBarHeight"

        const val DOWNLOADED_MODELS = "downloadedModels"

        const val OFFLINE_MODE = "offlineMode"

        const val LANGUAGE_FROM = "languageFrom"

        const val LANGUAGE_TO = "languageTo"

        const val TRANSLATE_COUNT = "translateCount"

        const val REWARD_AUTO_WATCH_ADS_SHOWN = "rewardAutoWatchAdsShown"

        const val REWARD_AUTO_WATCH_ADS = "rewardAutoWatchAds"

        const val TAP_HINT_SHOWED = "tapHintShowed"

        const val AUTO_HINT_SHOWED = "autoHintShowed"

        const val RATE_US_SHOWED = "rateUsShowed"

        const val REMAINING_AUTO_TRANSLATION_TIME = "remainingAutoTranslationTime"

        const val ADS_REWARD_COUNT = "adsRewardCount"

        const val INSTALL_TIME = "installTime"

        const val SPECIAL_OFFER_START_TIME = "specialOfferStartTime"

        const val BILLING_STATUS = "billingStatus"

        const val RATE_US_SPECIAL_OFFER_START_TIME = "rateUsSpecialOfferStartTime"

        const val SCREEN_INFO = "screenInfo"

        const val TRAIL_COUNT = "trailCount"

        const val FIRST_TRANSLATE_TIME = "firstTranslateTime"
    }

    /**
     * Generic flag access for keys that have no dedicated property; the caller supplies both the
     * key and the default.
     */
    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * 屏幕的真实尺寸
     */
    var screenInfo: ScreenInfo
        get() = Gson().fromJson(prefs.getString(SCREEN_INFO, null), ScreenInfo::class.java) ?: ScreenInfo()
        set(value) {
            // The getter parses this JSON back. A missing entry makes Gson return null, which
            // falls back to a default ScreenInfo().
            prefs.edit().putString(SCREEN_INFO, Gson().toJson(value)).apply()
        }

    /**
     * 当前的购买状态
     */
    var billingStatus: BillingStatus
        get() = Gson().fromJson(prefs.getString(BILLING_STATUS, null), BillingStatus::class.java) ?: BillingStatus()
        set(value) {
            // The getter parses this JSON back and falls back to a default BillingStatus() when
            // nothing is stored yet.
            prefs.edit().putString(BILLING_STATUS, Gson().toJson(value)).apply()
        }

    /**
     * Adds newly bought products to the stored billing status.
     */
    fun updateBillingStatus(skuList: List<String>) {
        // Appends the new SKUs to the stored list and drops repeats while keeping the first-seen
        // order. For example, stored [a, b] plus [b, c] saves [a, b, c].
        billingStatus = BillingStatus((billingStatus.skuList + skuList).distinct())
    }

    /**
     * Zero means no start time has been stored yet.
     */
    var specialOfferStartTime: Long
        get() = prefs.getLong(SPECIAL_OFFER_START_TIME, 0L)
        set(value) {
            prefs.edit().putLong(SPECIAL_OFFER_START_TIME, value).apply()
        }

    var rateUsSpecialOfferStartTime: Long
        get() = prefs.getLong(RATE_US_SPECIAL_OFFER_START_TIME, 0L)
        set(value) {
            prefs.edit().putLong(RATE_US_SPECIAL_OFFER_START_TIME, value).apply()
        }

    val installTime: Long
        get() = prefs.getLong(INSTALL_TIME, 0)

    /**
     * 记录 App 初次安装的时间 注意调用时机
     */
    fun setInstallTime() {
        // Write-once: after a non-zero time is stored, later calls return here, so only the first
        // call records a timestamp.
        if (installTime != 0L) return
        prefs.edit().putLong(INSTALL_TIME, System.currentTimeMillis()).apply()
    }

    /**
     * 是否显示过开启自动观看激励视频界面
     */
    var rewardAutoWatchAdsShown: Boolean
        get() = prefs.getBoolean(REWARD_AUTO_WATCH_ADS_SHOWN, false)
        set(value) {
            prefs.edit().putBoolean(REWARD_AUTO_WATCH_ADS_SHOWN, value).apply()
        }

    /**
     * 是否开启自动观看激励视频
     */
    var rewardAutoWatchAds: Boolean
        get() = prefs.getBoolean(REWARD_AUTO_WATCH_ADS, false)
        set(value) {
            prefs.edit().putBoolean(REWARD_AUTO_WATCH_ADS, value).apply()
        }

    /**
     * 是否开启离线模式
     */
    var isOfflineMode: Boolean
        get() = prefs.getBoolean(OFFLINE_MODE, false)
        set(value) {
            prefs.edit().putBoolean(OFFLINE_MODE, value).apply()
        }

    /**
     * 离线模式下已经下载的模型
     */
    var downloadedModels: List<String>
        get() {
            val result = prefs.getString(DOWNLOADED_MODELS, "")
            // The default passed above is empty, so a missing entry and an empty one both return
            // an empty list before Gson parses anything.
            result ?: return emptyList()
            if (result.isEmpty()) return emptyList()
            return Gson().fromJson(result, Array<String>::class.java).toList()
        }
        set(value) {
            // Saved as a JSON array, which the getter reads back as Array<String>.
            val result = Gson().toJson(value)
            prefs.edit().putString(DOWNLOADED_MODELS, result).apply()
        }

    /**
     * 状态栏的高度
     */
    var statusBarHeight: Int
        get() = prefs.getInt(STATUS_BAR_HEIGHT, 0)
        set(value) {
            prefs.edit().putInt(STATUS_BAR_HEIGHT, value).apply()
        }

    /**
     * 记录当前选择的轮询时间间隔
     */
    var timeInterval: Int
        get() = prefs.getInt(TIME_INTERVAL, 1)
        set(value) {
            // Reads return 1 until a value is stored.
            prefs.edit().putInt(TIME_INTERVAL, value).apply()
        }

    /**
     * Sets the count to adsShowGap rather than adding to it. The failure variant below writes the
     * same value.
     */
    fun addRewardCount(remoteConfig: RemoteConfig) {
        prefs.edit().putInt(ADS_REWARD_COUNT, remoteConfig.adsShowGap()).apply()
    }

    fun addRewardCountWhenFailed(remoteConfig: RemoteConfig) {
        prefs.edit().putInt(ADS_REWARD_COUNT, remoteConfig.adsShowGap()).apply()
    }

    /**
     * Before any write, the remote adsInitCount is the starting count; once a value is stored, it
     * wins over the remote one.
     */
    fun getRewardCount(remoteConfig: RemoteConfig): Int {
        val count = prefs.getInt(ADS_REWARD_COUNT, remoteConfig.adsInitCount())
        Timber.d("getRewardCount: $count")
        return count
    }

    fun consumeRewardCount(remoteConfig: RemoteConfig) {
        // Decrements with no lower bound. For example, stored 1 becomes 0 and a further call gives
        // -1, and shouldShowRewardAds treats both as used up.
        val adsRewardCount = getRewardCount(remoteConfig)
        prefs.edit().putInt(ADS_REWARD_COUNT, adsRewardCount - 1).apply()
    }

    /**
     * Users who bought nothing are offered the reward video once their reward count is used up.
     */
    fun shouldShowRewardAds(remoteConfig: RemoteConfig): Boolean =
        !billingStatus.isBilling() && getRewardCount(remoteConfig) <= 0

    /**
     * The free translations left to non-Pro users whose source is Chinese, Japanese or Korean;
     * remote config gives the first count.
     */
    fun getTrailCount(remoteConfig: RemoteConfig): Int = prefs.getInt(TRAIL_COUNT, remoteConfig.trailCount)

    /**
     * Same pattern as the reward count: the first call with nothing stored writes trailCount - 1,
     * and the value can go below zero.
     */
    fun minusTrailCount(remoteConfig: RemoteConfig) {
        prefs.edit().putInt(TRAIL_COUNT, getTrailCount(remoteConfig) - 1).apply()
    }

    /**
     * 记录用户第一次翻译的时间
     */
    fun saveFirstTranslateTime() {
        // Overwrites on every call, so unlike setInstallTime it keeps the time of the latest call.
        prefs.edit().putLong(FIRST_TRANSLATE_TIME, System.currentTimeMillis()).apply()
    }

    /**
     * 课程已经开始自动翻译时的提示是否已经显示过
     */
    var autoHintShowed: Boolean
        get() = prefs.getBoolean(AUTO_HINT_SHOWED, false)
        set(value) {
            prefs.edit().putBoolean(AUTO_HINT_SHOWED, value).apply()
        }


    /**
     * 课程已经时 Click 翻译时，提示点击翻译的提示是否已经显示
     */
    var tapHintShowed: Boolean
        get() = prefs.getBoolean(TAP_HINT_SHOWED, false)
        set(value) {
            prefs.edit().putBoolean(TAP_HINT_SHOWED, value).apply()
        }

    /**
     * 记录用户是否已经 Rate us 过 App
     */
    var rateUsShowed: Boolean
        get() = prefs.getBoolean(RATE_US_SHOWED, false)
        set(value) {
            prefs.edit().putBoolean(RATE_US_SHOWED, value).apply()
        }

    /**
     * 是否应该显示 Rate us
     */
    fun shouldShowRateUs(): Boolean {
        // Offered only when no rating is recorded and at least one translation has been counted.
        if (rateUsShowed) return false
        return translateCount > 0
    }

    /**
     * 记录自动翻译模式还有多长的翻译额度
     */
    var remainingAutoTranslationTime: Long
        get() = prefs.getLong(REMAINING_AUTO_TRANSLATION_TIME, 1000L * 60L * 5L)
        set(value) {
            // The default quota is 1000 × 60 × 5 = 300000 ms, which is five minutes.
            prefs.edit().putLong(REMAINING_AUTO_TRANSLATION_TIME, value).apply()
        }

    var languageFrom: LanguageVO
        get() {
            // The device's first, preferred locale decides the default.
            val lang = context.resources.configuration.locales[0]
            val from = prefs.getString(LANGUAGE_FROM, "")
            // With nothing stored, a default is saved through the setter so later reads parse the
            // stored JSON. A Japanese-locale device gets English as the source; any other device
            // gets Japanese.
            return if (from.isNullOrEmpty()) {
                if (lang.language == "ja") {
                    languageFrom = LanguageConstant.english
                    LanguageConstant.english
                } else {
                    languageFrom = LanguageConstant.japanese
                    LanguageConstant.japanese
                }
            } else Gson().fromJson(from, LanguageVO::class.java)
        }
        set(value) {
            val from = Gson().toJson(value)
            prefs.edit().putString(LANGUAGE_FROM, from).apply()
        }

    var languageTo: LanguageVO
        get() {
            val localList = context.resources.configuration.locales
            val lang = localList[0]
            // Only the exact tag zh-CN maps to "zh". Every other Chinese tag, such as zh-TW, zh-HK
            // or zh-Hans-CN, maps to "zh-TW".
            val langCode = if (lang.language == "zh") {
                if (lang.toLanguageTag() == "zh-CN") "zh"
                else "zh-TW"
            } else lang.language

            val to = prefs.getString(LANGUAGE_TO, "")
            return if (to.isNullOrEmpty()) {
                // Matches the derived code against googleLanguage entries and falls back to
                // English. For example, a "ko" device gets the entry whose code is "ko", if there
                // is one.
                val target =
                    LanguageConstant.googleLanguage.firstOrNull { it.code == langCode }
                        ?: LanguageConstant.english
                // Persists the default so later reads skip the locale lookup.
                languageTo = target
                target
            } else
                Gson().fromJson(to, LanguageVO::class.java)
        }
        set(value) {
            val to = Gson().toJson(value)
            prefs.edit().putString(LANGUAGE_TO, to).apply()
        }

    /**
     * 记录翻译累计次数
     */
    val translateCount: Int
        get() = prefs.getInt(TRANSLATE_COUNT, 0)

    /**
     * A read-then-write increment; shouldShowRateUs depends on this count being above zero.
     */
    fun addTranslateCount() {
        prefs.edit().putInt(TRANSLATE_COUNT, translateCount + 1).apply()
    }
}
