/*
 * Builds BillingService objects for Dagger. get() takes a Context and a LocalConfig from its two
 * providers and hands them to newInstance. newInstance is also usable on its own when both objects
 * are already at hand.
 */
package com.gartevia.game.core.billing;

import android.content.Context;

import com.gartevia.game.core.config.LocalConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingService_Factory implements Factory<BillingService> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalConfig> localConfigProvider;

  public BillingService_Factory(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider) {
    this.contextProvider = contextProvider;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public BillingService get() {
    // The argument order, Context then LocalConfig, must match the BillingService constructor. The
    // providers are consulted fresh on each get().
    return newInstance(contextProvider.get(), localConfigProvider.get());
  }

  public static BillingService_Factory create(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider) {
    return new BillingService_Factory(contextProvider, localConfigProvider);
  }

  public static BillingService newInstance(Context context, LocalConfig localConfig) {
    return new BillingService(context, localConfig);
  }
}
