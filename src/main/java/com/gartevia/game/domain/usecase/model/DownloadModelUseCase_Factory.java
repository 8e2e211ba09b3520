/*
 * Dagger factory producing DownloadModelUseCase instances from an MLModelRepository provider.
 */
package com.gartevia.game.domain.usecase.model;

import com.gartevia.game.domain.repository.MLModelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadModelUseCase_Factory implements Factory<DownloadModelUseCase> {
  private final Provider<MLModelRepository> mlModelRepositoryProvider;

  public DownloadModelUseCase_Factory(Provider<MLModelRepository> mlModelRepositoryProvider) {
    // Only keeps the provider; no repository is requested until get runs.
    this.mlModelRepositoryProvider = mlModelRepositoryProvider;
  }

  @Override
  public DownloadModelUseCase get() {
    // One provider call and one new use case per get, both going through newInstance.
    return newInstance(mlModelRepositoryProvider.get());
  }

  public static DownloadModelUseCase_Factory create(
      Provider<MLModelRepository> mlModelRepositoryProvider) {
    return new DownloadModelUseCase_Factory(mlModelRepositoryProvider);
  }

  public static DownloadModelUseCase newInstance(MLModelRepository mlModelRepository) {
    return new DownloadModelUseCase(mlModelRepository);
  }
}
