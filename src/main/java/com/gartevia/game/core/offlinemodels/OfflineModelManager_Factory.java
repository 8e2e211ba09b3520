/*
 * Dagger factory that creates a fresh OfflineModelManager on each get() call. It first fetches a
 * LocalConfig from the stored provider. The constructor and create() only keep that provider, and
 * newInstance skips the provider when a LocalConfig is already at hand.
 */
package com.gartevia.game.core.offlinemodels;

import com.gartevia.game.core.config.LocalConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 一个工厂类，用于生产 {@link OfflineModelManager} 实例。
 * 该类通过 Dagger 框架自动生成的工厂，简化了实例的创建过程。
 */
public final class OfflineModelManager_Factory implements Factory<OfflineModelManager> {
  private final Provider<LocalConfig> localConfigProvider;

  public OfflineModelManager_Factory(Provider<LocalConfig> localConfigProvider) {
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public OfflineModelManager get() {
    return newInstance(localConfigProvider.get());
  }

  public static OfflineModelManager_Factory create(Provider<LocalConfig> localConfigProvider) {
    return new OfflineModelManager_Factory(localConfigProvider);
  }

  public static OfflineModelManager newInstance(LocalConfig localConfig) {
    return new OfflineModelManager(localConfig);
  }
}
