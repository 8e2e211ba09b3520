/*
 * Dagger factory that assembles an InitAppUseCase from five dependencies: a Context, local and
 * remote config, a billing init use case and an offline model manager init use case. The providers
 * are stored at construction and are only asked for values in get, which passes the results to
 * newInstance. Each get call therefore builds a fresh use case.
 */
package com.gartevia.game.domain.usecase.init;

import android.content.Context;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.domain.usecase.billing.InitBillingUseCase;
import com.gartevia.game.domain.usecase.offlinemodels.InitOfflineModelManagerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitAppUseCase_Factory implements Factory<InitAppUseCase> {
  /**
   * Each of the five provider fields is assigned once in the constructor and read only in get.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<InitBillingUseCase> initBillingUseCaseProvider;

  private final Provider<InitOfflineModelManagerUseCase> initOfflineModelManagerUseCaseProvider;

  /**
   * Stores the providers without calling any of them, so building the factory resolves no
   * dependency.
   */
  public InitAppUseCase_Factory(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<InitBillingUseCase> initBillingUseCaseProvider,
      Provider<InitOfflineModelManagerUseCase> initOfflineModelManagerUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.initBillingUseCaseProvider = initBillingUseCaseProvider;
    this.initOfflineModelManagerUseCaseProvider = initOfflineModelManagerUseCaseProvider;
  }

  @Override
  public InitAppUseCase get() {
    // Providers are called in argument order: context, local config, remote config, billing use
    // case, offline model use case. If one throws, no use case is created.
    return newInstance(contextProvider.get(), localConfigProvider.get(), remoteConfigProvider.get(), initBillingUseCaseProvider.get(), initOfflineModelManagerUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static InitAppUseCase_Factory create(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<InitBillingUseCase> initBillingUseCaseProvider,
      Provider<InitOfflineModelManagerUseCase> initOfflineModelManagerUseCaseProvider) {
    return new InitAppUseCase_Factory(contextProvider, localConfigProvider, remoteConfigProvider, initBillingUseCaseProvider, initOfflineModelManagerUseCaseProvider);
  }

  /**
   * Skips the providers, for callers that already hold all five dependencies.
   */
  public static InitAppUseCase newInstance(Context context, LocalConfig localConfig,
      RemoteConfig remoteConfig, InitBillingUseCase initBillingUseCase,
      InitOfflineModelManagerUseCase initOfflineModelManagerUseCase) {
    return new InitAppUseCase(context, localConfig, remoteConfig, initBillingUseCase, initOfflineModelManagerUseCase);
  }
}
