package com.gartevia.game.core.inject

import android.content.Context
import com.gartevia.billing.BillingConfig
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
}
