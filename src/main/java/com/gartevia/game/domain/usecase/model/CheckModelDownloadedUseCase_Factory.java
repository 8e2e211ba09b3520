/*
 * Dagger factory that wraps an MLModelRepository, obtained from a provider, in a new
 * CheckModelDownloadedUseCase.
 */
package com.gartevia.game.domain.usecase.model;

import com.gartevia.game.domain.repository.MLModelRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckModelDownloadedUseCase_Factory implements Factory<CheckModelDownloadedUseCase> {
  private final Provider<MLModelRepository> mlModelRepositoryProvider;

  public CheckModelDownloadedUseCase_Factory(
      Provider<MLModelRepository> mlModelRepositoryProvider) {
    this.mlModelRepositoryProvider = mlModelRepositoryProvider;
  }

  @Override
  public CheckModelDownloadedUseCase get() {
    // Each call resolves the repository again and builds a separate use case; any sharing comes
    // from how the provider is scoped.
    return newInstance(mlModelRepositoryProvider.get());
  }

  public static CheckModelDownloadedUseCase_Factory create(
      Provider<MLModelRepository> mlModelRepositoryProvider) {
    return new CheckModelDownloadedUseCase_Factory(mlModelRepositoryProvider);
  }

  /**
   * Used by get and usable on its own when a repository instance is already at hand.
   */
  public static CheckModelDownloadedUseCase newInstance(MLModelRepository mlModelRepository) {
    return new CheckModelDownloadedUseCase(mlModelRepository);
  }
}
