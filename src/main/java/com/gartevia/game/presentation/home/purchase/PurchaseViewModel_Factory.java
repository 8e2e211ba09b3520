/*
 * Creates PurchaseViewModel objects by pulling a LocalConfig and a GetBillingStatusUseCase from
 * two stored providers each time get() runs. get() passes both values to newInstance, which calls
 * the constructor. create is a static alternative to the constructor for callers that only have
 * providers.
 */
package com.gartevia.game.presentation.home.purchase;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.domain.usecase.billing.GetBillingStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseViewModel_Factory implements Factory<PurchaseViewModel> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  public PurchaseViewModel_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider) {
    this.localConfigProvider = localConfigProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
  }

  @Override
  public PurchaseViewModel get() {
    // Arguments are evaluated left to right, so the config provider is queried before the billing
    // one. Both are queried on every call, so repeated calls yield separate view model instances.
    return newInstance(localConfigProvider.get(), getBillingStatusUseCaseProvider.get());
  }

  public static PurchaseViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider) {
    return new PurchaseViewModel_Factory(localConfigProvider, getBillingStatusUseCaseProvider);
  }

  public static PurchaseViewModel newInstance(LocalConfig localConfig,
      GetBillingStatusUseCase getBillingStatusUseCase) {
    // This is the single place that calls the constructor, so it and get() are what must change if
    // PurchaseViewModel gains or loses a dependency.
    return new PurchaseViewModel(localConfig, getBillingStatusUseCase);
  }
}
