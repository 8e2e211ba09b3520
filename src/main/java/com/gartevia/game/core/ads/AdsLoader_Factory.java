/*
 * Builds AdsLoader objects for Dagger's object graph. get() asks each held provider for a
 * RemoteConfig and a LocalConfig and passes both to newInstance, which calls the AdsLoader
 * constructor directly.
 */
package com.gartevia.game.core.ads;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdsLoader_Factory implements Factory<AdsLoader> {
  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<LocalConfig> localConfigProvider;

  public AdsLoader_Factory(Provider<RemoteConfig> remoteConfigProvider,
      Provider<LocalConfig> localConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public AdsLoader get() {
    // Both providers are queried again on every call, and this factory keeps no instance of its
    // own. Whether two AdsLoaders share config objects therefore depends only on how those
    // providers are scoped.
    return newInstance(remoteConfigProvider.get(), localConfigProvider.get());
  }

  public static AdsLoader_Factory create(Provider<RemoteConfig> remoteConfigProvider,
      Provider<LocalConfig> localConfigProvider) {
    return new AdsLoader_Factory(remoteConfigProvider, localConfigProvider);
  }

  public static AdsLoader newInstance(RemoteConfig remoteConfig, LocalConfig localConfig) {
    return new AdsLoader(remoteConfig, localConfig);
  }
}
