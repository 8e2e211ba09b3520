/*
 * Produces AdsRemovalViewModel objects from five dependencies: local and remote config plus three
 * billing use cases for product details, purchase and purchase queries. The factory stores one
 * Provider for each dependency. Every get() call draws a value from all five and passes them to
 * newInstance, which calls the constructor in the same parameter order. create wraps the
 * constructor for callers that assemble the factory from providers.
 */
package com.gartevia.game.presentation.home.purchase.adsremoval;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase;
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase;
import com.gartevia.game.domain.usecase.billing.QueryPurchaseUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsRemovalViewModel_Factory implements Factory<AdsRemovalViewModel> {
  /**
   * The providers are kept rather than their values, so the dependencies are resolved when a view
   * model is built, not when the factory is built.
   */
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider;

  private final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public AdsRemovalViewModel_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.localConfigProvider = localConfigProvider;
    this.queryProductDetailUseCaseProvider = queryProductDetailUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.queryPurchaseUseCaseProvider = queryPurchaseUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AdsRemovalViewModel get() {
    // Java evaluates these five calls left to right, so the providers are asked in declaration
    // order, local config first and remote config last. Each call of get() asks all five again and
    // returns a new view model.
    return newInstance(localConfigProvider.get(), queryProductDetailUseCaseProvider.get(), purchaseUseCaseProvider.get(), queryPurchaseUseCaseProvider.get(), remoteConfigProvider.get());
  }

  public static AdsRemovalViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    // The parameter order is the same as the constructor's, and the five Provider types all
    // differ, so a reordered call would not compile.
    return new AdsRemovalViewModel_Factory(localConfigProvider, queryProductDetailUseCaseProvider, purchaseUseCaseProvider, queryPurchaseUseCaseProvider, remoteConfigProvider);
  }

  public static AdsRemovalViewModel newInstance(LocalConfig localConfig,
      QueryProductDetailUseCase queryProductDetailUseCase, PurchaseUseCase purchaseUseCase,
      QueryPurchaseUseCase queryPurchaseUseCase, RemoteConfig remoteConfig) {
    // A dependency added to or removed from AdsRemovalViewModel must be reflected here, in the
    // constructor, in create and in get().
    return new AdsRemovalViewModel(localConfig, queryProductDetailUseCase, purchaseUseCase, queryPurchaseUseCase, remoteConfig);
  }
}
