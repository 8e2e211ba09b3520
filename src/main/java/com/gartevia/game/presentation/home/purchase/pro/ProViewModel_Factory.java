/*
 * Supplies ProViewModel instances. Each get() call pulls a LocalConfig, three billing use cases
 * and a RemoteConfig from the stored providers and hands them to newInstance, which invokes the
 * constructor. The dependency set and its order are the same as those of the ads removal factory,
 * but the two factories hold separate provider references.
 */
package com.gartevia.game.presentation.home.purchase.pro;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.domain.usecase.billing.PurchaseUseCase;
import com.gartevia.game.domain.usecase.billing.QueryProductDetailUseCase;
import com.gartevia.game.domain.usecase.billing.QueryPurchaseUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProViewModel_Factory implements Factory<ProViewModel> {
  /**
   * One Provider is stored per constructor parameter, so the values are fetched lazily on each
   * build rather than captured once.
   */
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider;

  private final Provider<PurchaseUseCase> purchaseUseCaseProvider;

  private final Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public ProViewModel_Factory(Provider<LocalConfig> localConfigProvider,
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
  public ProViewModel get() {
    // All five providers are consulted on every call, left to right in declaration order, so each
    // call yields a distinct ProViewModel. Whether its dependencies are shared with other objects
    // depends on the providers' scoping.
    return newInstance(localConfigProvider.get(), queryProductDetailUseCaseProvider.get(), purchaseUseCaseProvider.get(), queryPurchaseUseCaseProvider.get(), remoteConfigProvider.get());
  }

  public static ProViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<QueryProductDetailUseCase> queryProductDetailUseCaseProvider,
      Provider<PurchaseUseCase> purchaseUseCaseProvider,
      Provider<QueryPurchaseUseCase> queryPurchaseUseCaseProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    // Equivalent to the public constructor. Its parameters follow the same order, and because
    // every type differs, a mix-up is a compile error.
    return new ProViewModel_Factory(localConfigProvider, queryProductDetailUseCaseProvider, purchaseUseCaseProvider, queryPurchaseUseCaseProvider, remoteConfigProvider);
  }

  public static ProViewModel newInstance(LocalConfig localConfig,
      QueryProductDetailUseCase queryProductDetailUseCase, PurchaseUseCase purchaseUseCase,
      QueryPurchaseUseCase queryPurchaseUseCase, RemoteConfig remoteConfig) {
    // The only call site of the ProViewModel constructor in this class. Changes to its parameters
    // must be mirrored here, in get() and in create.
    return new ProViewModel(localConfig, queryProductDetailUseCase, purchaseUseCase, queryPurchaseUseCase, remoteConfig);
  }
}
