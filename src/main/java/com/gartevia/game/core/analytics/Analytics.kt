/*
 * Reports user actions to analytics through static calls on the companion. Most events go only to
 * Firebase Analytics. The first-translate, purchase-prepare and purchase events also go to
 * AppsFlyer, using the caller's Context. Language events carry LanguageVO names as parameters, and
 * purchase revenue comes from a fixed price table keyed by sku.
 */
package com.gartevia.game.core.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.gartevia.game.data.vo.LanguageVO

class Analytics {
    companion object {
        /**
         * Returns the fixed revenue figure reported for a sku. Each _50 sku maps to exactly half
         * of its plain counterpart; for example, sku_pro_yearly_50 gives 12.75f against 25.5f. Any
         * sku not listed falls through to 0.1f.
         */
        private fun getPriceBySku(sku: String) : Float {
            return when (sku) {
                "sku_pro_lifelong" -> 42.5f
                "sku_pro_yearly" -> 25.5f
                "sku_pro_monthly" -> 8.5f
                "sku_remove_ads_monthly" -> 3.4f
                "sku_remove_ads_yearly" -> 11.9f
                "sku_remove_ads_lifelong" -> 17f

                "sku_pro_lifelong_50" -> 21.25f
                "sku_pro_yearly_50" -> 12.75f
                "sku_pro_monthly_50" -> 4.25f
                "sku_remove_ads_monthly_50" -> 1.7f
                "sku_remove_ads_yearly_50" -> 5.95f
                "sku_remove_ads_lifelong_50" -> 8.5f
                else -> 0.1f
            }
        }


        fun logShowAds() {
            Firebase.analytics.logEvent("show_ads", null)
        }

        fun logTranslateTo(languageVO: LanguageVO) {
            Firebase.analytics.logEvent("translate_to") {
                param("language", languageVO.name)
            }
        }

        fun logTranslateFrom(languageVO: LanguageVO) {
            Firebase.analytics.logEvent("translate_from") {
                param("language", languageVO.name)
            }
        }

        /**
         * Logs both ends of one translation in a single event, unlike the separate translate_to
         * and translate_from events.
         */
        fun logTranslate(from: LanguageVO, to: LanguageVO) {
            Firebase.analytics.logEvent("translate") {
                param("from", from.name)
                param("to", to.name)
            }
        }

        fun logRateUsShow() {
            Firebase.analytics.logEvent("rate_us_show", null)
        }

        fun logRateUs() {
            Firebase.analytics.logEvent("rate_us_google_play", null)
        }

        /**
         * Sent to both Firebase and AppsFlyer under the same name, with an empty AppsFlyer value
         * map.
         */
        fun logFirstTranslate(context: Context) {
            Firebase.analytics.logEvent("first_translate", null)
            AppsFlyerLib.getInstance().logEvent(context, "first_translate", mapOf())
        }

        fun logDismiss() {
            Firebase.analytics.logEvent("dismiss_bubble", null)
        }

        fun logRateUsReachTranslation() {
            Firebase.analytics.logEvent("rate_us_reach_translation", null)
        }

        fun logRateUsReachRetention() {
            Firebase.analytics.logEvent("rate_us_reach_retention", null)
        }

        fun logPurchasePrepare(context: Context) {
            Firebase.analytics.logEvent("purchase_prepare", null)
            AppsFlyerLib.getInstance().logEvent(context, "purchase_prepare", mapOf())
        }

        /**
         * Logs three events: a per-sku purchase_<sku> event to each SDK, then AppsFlyer's standard
         * af_purchase with revenue from getPriceBySku. An unlisted sku therefore reports 0.1 USD.
         */
        fun logPurchase(context: Context, sku: String) {
            Firebase.analytics.logEvent("purchase_${sku}", null)
            AppsFlyerLib.getInstance().logEvent(context, "purchase_${sku}", mapOf())

            val eventValues = HashMap<String, Any>()
            eventValues.put("af_content_id", sku)
            eventValues.put("af_revenue", getPriceBySku(sku))
            eventValues.put("af_currency", "USD")
            AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues)
        }
    }
}
