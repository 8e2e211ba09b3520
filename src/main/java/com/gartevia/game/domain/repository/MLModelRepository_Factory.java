/*
 * Dagger factory that builds an MLModelRepository from a LocalConfig supplied by the provider
 * given at construction.
 */
package com.gartevia.game.domain.repository;

import com.gartevia.game.core.config.LocalConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MLModelRepository_Factory implements Factory<MLModelRepository> {
  private final Provider<LocalConfig> localConfigProvider;

  public MLModelRepository_Factory(Provider<LocalConfig> localConfigProvider) {
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public MLModelRepository get() {
    // Asks the provider for a LocalConfig on every call and returns a new repository each time;
    // newInstance does the same for a caller that already holds the config.
    return newInstance(localConfigProvider.get());
  }

  public static MLModelRepository_Factory create(Provider<LocalConfig> localConfigProvider) {
    return new MLModelRepository_Factory(localConfigProvider);
  }

  public static MLModelRepository newInstance(LocalConfig localConfig) {
    return new MLModelRepository(localConfig);
  }
}
