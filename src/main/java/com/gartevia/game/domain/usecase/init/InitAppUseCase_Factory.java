package com.gartevia.game.domain.usecase.init;

import android.content.Context;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.domain.usecase.billing.InitBillingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new InitAppUseCase, taking every dependency from its provider at that
 * moment. Nothing is cached in this factory.
 */
public final class InitAppUseCase_Factory implements Factory<InitAppUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<InitBillingUseCase> initBillingUseCaseProvider;

  public InitAppUseCase_Factory(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<InitBillingUseCase> initBillingUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.initBillingUseCaseProvider = initBillingUseCaseProvider;
  }

  @Override
  public InitAppUseCase get() {
    // Providers are called in argument order: context, local config, remote config, billing use
    // case. If one throws, no use case is created.
    return newInstance(contextProvider.get(), localConfigProvider.get(), remoteConfigProvider.get(), initBillingUseCaseProvider.get());
  }

  public static InitAppUseCase_Factory create(Provider<Context> contextProvider,
      Provider<LocalConfig> localConfigProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<InitBillingUseCase> initBillingUseCaseProvider) {
    return new InitAppUseCase_Factory(contextProvider, localConfigProvider, remoteConfigProvider, initBillingUseCaseProvider);
  }

  /**
   * Skips the providers, for callers that already hold all four dependencies.
   */
  public static InitAppUseCase newInstance(Context context, LocalConfig localConfig,
      RemoteConfig remoteConfig, InitBillingUseCase initBillingUseCase) {
    return new InitAppUseCase(context, localConfig, remoteConfig, initBillingUseCase);
  }
}
