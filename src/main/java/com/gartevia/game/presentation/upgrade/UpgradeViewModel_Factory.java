/*
 * Builds UpgradeViewModel instances for Dagger from seven injected Providers. The constructor or
 * the static create method stores the Providers. Each get call resolves all seven and passes the
 * results to newInstance, which calls the UpgradeViewModel constructor. Callers that already hold
 * the dependencies can call newInstance directly and skip the Providers.
 */
package com.gartevia.game.presentation.upgrade;

import com.gartevia.billing.BillingConfig;
import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.domain.usecase.billing.GetBillingStatusUseCase;
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase;
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase;
import com.gartevia.game.domain.usecase.billing.QueryPurchaseUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpgradeViewModel_Factory implements Factory<UpgradeViewModel> {
  // Providers are kept instead of resolved values so that each get call asks them again. Whether
  // that yields shared or fresh dependency objects depends on how each binding is scoped.
  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider;

  private final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider;

  // Only stores the Providers. Nothing is resolved until get runs, so building the factory never
  // triggers creation of any dependency.
  public UpgradeViewModel_Factory(Provider<BillingConfig> billingConfigProvider,
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<LocalConfig> localConfigProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider) {
    this.billingConfigProvider = billingConfigProvider;
    this.queryProductDetailUseCaseProvider = queryProductDetailUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.queryPurchaseUseCaseProvider = queryPurchaseUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.getBillingStatusUseCaseProvider = getBillingStatusUseCaseProvider;
  }

  @Override
  public UpgradeViewModel get() {
    // Returns a new UpgradeViewModel on every call. Providers are resolved left to right in
    // constructor order. If one throws, the later ones are not asked and no view model is built.
    return newInstance(billingConfigProvider.get(), queryProductDetailUseCaseProvider.get(), purchaseUseCaseProvider.get(), queryPurchaseUseCaseProvider.get(), remoteConfigProvider.get(), localConfigProvider.get(), getBillingStatusUseCaseProvider.get());
  }

  // Static equivalent of the constructor, taking the Providers in the same order.
  public static UpgradeViewModel_Factory create(Provider<BillingConfig> billingConfigProvider,
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<LocalConfig> localConfigProvider,
      Provider<GetBillingStatusUseCase> getBillingStatusUseCaseProvider) {
    return new UpgradeViewModel_Factory(billingConfigProvider, queryProductDetailUseCaseProvider, purchaseUseCaseProvider, queryPurchaseUseCaseProvider, remoteConfigProvider, localConfigProvider, getBillingStatusUseCaseProvider);
  }

  // Forwards its seven arguments by position to the UpgradeViewModel constructor with no null
  // checks, so a null dependency reaches the view model as is.
  public static UpgradeViewModel newInstance(BillingConfig billingConfig,
      QueryProductDetailUseCase queryProductDetailUseCase, PurchaseUseCase purchaseUseCase,
      QueryPurchaseUseCase queryPurchaseUseCase, RemoteConfig remoteConfig, LocalConfig localConfig,
      GetBillingStatusUseCase getBillingStatusUseCase) {
    return new UpgradeViewModel(billingConfig, queryProductDetailUseCase, purchaseUseCase, queryPurchaseUseCase, remoteConfig, localConfig, getBillingStatusUseCase);
  }
}
