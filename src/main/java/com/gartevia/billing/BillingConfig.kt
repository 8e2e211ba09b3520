package com.gartevia.billing

import android.content.Context
import com.gartevia.game.core.config.LocalConfig
import com.gartevia.game.data.vo.billing.BillingStatus

/**
 * The billing status the app last stored: what screens show before the billing service answers.
 */
class BillingConfig(context: Context) {
    val localConfig = LocalConfig(context)

    val billingStatus: BillingStatus
        get() = localConfig.billingStatus
}
