package com.gartevia.game.data.vo.billing

/**
 * What the user owns, as the product ids of the purchases that are in force.
 */
data class BillingStatus(val skuList: List<String> = emptyList()) {

    val isProMonthly: Boolean get() = owns("sku_pro_monthly")

    val isProYearly: Boolean get() = owns("sku_pro_yearly")

    val isProLifelong: Boolean get() = owns("sku_pro_lifelong")

    val isPro: Boolean get() = isProMonthly || isProYearly || isProLifelong

    val isAdsRemoved: Boolean get() = owns("sku_remove_ads_")

    @JvmName("checkPro")
    fun isPro(): Boolean = isPro

    @JvmName("checkProYearly")
    fun isProYearly(): Boolean = isProYearly

    @JvmName("checkProLifelong")
    fun isProLifelong(): Boolean = isProLifelong

    @JvmName("checkAdsRemoved")
    fun isAdsRemoved(): Boolean = isAdsRemoved

    /**
     * Any purchase at all, Pro or ads removal.
     */
    fun isBilling(): Boolean = skuList.isNotEmpty()

    private fun owns(prefix: String) = skuList.any { it.startsWith(prefix) }
}
