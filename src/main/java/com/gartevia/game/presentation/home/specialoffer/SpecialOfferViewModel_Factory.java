/*
 * Creates SpecialOfferViewModel objects from LocalConfig and RemoteConfig providers. create stores
 * the two providers, and get reads one value from each on every call. get then passes the values
 * to newInstance, which calls the constructor directly.
 */
package com.gartevia.game.presentation.home.specialoffer;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialOfferViewModel_Factory implements Factory<SpecialOfferViewModel> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public SpecialOfferViewModel_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public SpecialOfferViewModel get() {
    // Both providers are read on each call, local before remote. Two get calls yield two separate
    // view models, which share config objects only if those providers are scoped.
    return newInstance(localConfigProvider.get(), remoteConfigProvider.get());
  }

  public static SpecialOfferViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new SpecialOfferViewModel_Factory(localConfigProvider, remoteConfigProvider);
  }

  public static SpecialOfferViewModel newInstance(LocalConfig localConfig,
      RemoteConfig remoteConfig) {
    return new SpecialOfferViewModel(localConfig, remoteConfig);
  }
}
