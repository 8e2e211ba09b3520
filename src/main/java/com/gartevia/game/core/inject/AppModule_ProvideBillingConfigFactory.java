/*
 * Dagger factory that builds a BillingConfig from a Context. get() pulls a Context from the stored
 * provider and passes it to provideBillingConfig, which delegates to the AppModule singleton. The
 * constructor and create() only keep the provider, so no Context is requested until get() runs.
 */
package com.gartevia.game.core.inject;

import android.content.Context;

import com.gartevia.billing.BillingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 依赖注入工厂，用于提供计费配置对象。
 * 通过AppModule创建BillingConfig实例。
 */
public final class AppModule_ProvideBillingConfigFactory implements Factory<BillingConfig> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideBillingConfigFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingConfig get() {
    return provideBillingConfig(contextProvider.get());
  }

  public static AppModule_ProvideBillingConfigFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideBillingConfigFactory(contextProvider);
  }

  public static BillingConfig provideBillingConfig(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so injection targets
    // never receive a null config.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBillingConfig(context));
  }
}
