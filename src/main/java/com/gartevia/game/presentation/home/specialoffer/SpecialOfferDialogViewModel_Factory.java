/*
 * Builds SpecialOfferDialogViewModel instances for Dagger from three providers: a product-detail
 * query use case, a purchase use case and RemoteConfig. create stores the providers once. Each get
 * call then pulls a value from every provider and hands the values to newInstance, which runs the
 * constructor.
 */
package com.gartevia.game.presentation.home.specialoffer;

import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase;
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialOfferDialogViewModel_Factory implements Factory<SpecialOfferDialogViewModel> {
  private final Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider;

  private final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public SpecialOfferDialogViewModel_Factory(
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.queryProductDetailUseCaseProvider = queryProductDetailUseCaseProvider;
    this.purchaseUseCaseProvider = purchaseUseCaseProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public SpecialOfferDialogViewModel get() {
    // Providers are read in constructor-parameter order on every call. Whether a use case is
    // shared or new per view model depends on how each provider is scoped.
    return newInstance(queryProductDetailUseCaseProvider.get(), purchaseUseCaseProvider.get(), remoteConfigProvider.get());
  }

  public static SpecialOfferDialogViewModel_Factory create(
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new SpecialOfferDialogViewModel_Factory(queryProductDetailUseCaseProvider, purchaseUseCaseProvider, remoteConfigProvider);
  }

  /**
   * Lets code that already holds the three dependencies build the view model without going through
   * providers.
   */
  public static SpecialOfferDialogViewModel newInstance(
      QueryProductDetailUseCase queryProductDetailUseCase, PurchaseUseCase purchaseUseCase,
      RemoteConfig remoteConfig) {
    return new SpecialOfferDialogViewModel(queryProductDetailUseCase, purchaseUseCase, remoteConfig);
  }
}
