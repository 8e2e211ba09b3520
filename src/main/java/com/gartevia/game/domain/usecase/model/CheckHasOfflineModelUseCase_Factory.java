/*
 * Dagger factory that builds a CheckHasOfflineModelUseCase around an MLModelRepository taken from
 * the provider given at construction.
 */
package com.gartevia.game.domain.usecase.model;

import com.gartevia.game.domain.repository.MLModelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckHasOfflineModelUseCase_Factory implements Factory<CheckHasOfflineModelUseCase> {
  private final Provider<MLModelRepository> mlModelRepositoryProvider;

  public CheckHasOfflineModelUseCase_Factory(
      Provider<MLModelRepository> mlModelRepositoryProvider) {
    this.mlModelRepositoryProvider = mlModelRepositoryProvider;
  }

  @Override
  public CheckHasOfflineModelUseCase get() {
    // Calls the provider once per get; whether consecutive use cases share one repository depends
    // on that provider.
    return newInstance(mlModelRepositoryProvider.get());
  }

  public static CheckHasOfflineModelUseCase_Factory create(
      Provider<MLModelRepository> mlModelRepositoryProvider) {
    return new CheckHasOfflineModelUseCase_Factory(mlModelRepositoryProvider);
  }

  /**
   * Direct path for callers that already hold the repository; get also routes through here.
   */
  public static CheckHasOfflineModelUseCase newInstance(MLModelRepository mlModelRepository) {
    return new CheckHasOfflineModelUseCase(mlModelRepository);
  }
}
