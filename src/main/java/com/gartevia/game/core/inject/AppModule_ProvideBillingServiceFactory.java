/*
 * Dagger factory that builds a BillingService from a Context and a BillingConfig. Each get() asks
 * both providers for a value, Context first, and passes them through provideBillingService to the
 * AppModule singleton. This class caches nothing, so every get() calls the module method again.
 */
package com.gartevia.game.core.inject;

import android.content.Context;

import com.gartevia.billing.BillingConfig;
import com.gartevia.game.core.billing.BillingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 提供应用程序模块的类。
 * 通过Dagger框架自动生成的类，用于依赖注入AppModule中的BillingService实例。
 */
public final class AppModule_ProvideBillingServiceFactory implements Factory<BillingService> {
  private final Provider<Context> contextProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  public AppModule_ProvideBillingServiceFactory(Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider) {
    this.contextProvider = contextProvider;
    this.billingConfigProvider = billingConfigProvider;
  }

  @Override
  public BillingService get() {
    // The BillingConfig provider may itself be an AppModule_ProvideBillingConfigFactory, so this
    // call can chain into a second module method.
    return provideBillingService(contextProvider.get(), billingConfigProvider.get());
  }

  public static AppModule_ProvideBillingServiceFactory create(Provider<Context> contextProvider,
      Provider<BillingConfig> billingConfigProvider) {
    return new AppModule_ProvideBillingServiceFactory(contextProvider, billingConfigProvider);
  }

  public static BillingService provideBillingService(Context context, BillingConfig billingConfig) {
    // A null from the module method becomes an exception here instead of a null service reaching
    // its consumers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingService(context, billingConfig));
  }
}
