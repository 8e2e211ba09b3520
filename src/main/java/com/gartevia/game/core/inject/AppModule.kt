/*
 * Hilt module giving the app one BillingConfig and one BillingService. The service is built on the
 * config's own LocalConfig object, so both work on the same stored billing status instance.
 */
package com.gartevia.game.core.inject

import android.content.Context
import com.gartevia.billing.BillingConfig
import com.gartevia.game.core.billing.BillingService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideBillingConfig(@ApplicationContext context: Context): BillingConfig = BillingConfig(context)

    @Provides
    @Singleton
    fun provideBillingService(@ApplicationContext context: Context, billingConfig: BillingConfig): BillingService =
        BillingService(context, billingConfig.localConfig)
}
