/*
 * Creates LanguageSelectViewModel objects from LocalConfig and RemoteConfig providers. create
 * keeps the providers, and each get call reads both of them. get then builds a new view model
 * through newInstance.
 */
package com.gartevia.game.presentation.language;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageSelectViewModel_Factory implements Factory<LanguageSelectViewModel> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public LanguageSelectViewModel_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public LanguageSelectViewModel get() {
    // Providers are read on every call, local config first, so each get returns a distinct view
    // model. The config objects it receives are shared only if their providers are scoped.
    return newInstance(localConfigProvider.get(), remoteConfigProvider.get());
  }

  public static LanguageSelectViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new LanguageSelectViewModel_Factory(localConfigProvider, remoteConfigProvider);
  }

  public static LanguageSelectViewModel newInstance(LocalConfig localConfig,
      RemoteConfig remoteConfig) {
    return new LanguageSelectViewModel(localConfig, remoteConfig);
  }
}
