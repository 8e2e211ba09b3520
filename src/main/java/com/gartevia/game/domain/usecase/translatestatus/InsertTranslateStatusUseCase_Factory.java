/*
 * Dagger factory that creates an InsertTranslateStatusUseCase, taking its
 * TranslateStatusRepository from a provider.
 */
package com.gartevia.game.domain.usecase.translatestatus;

import com.gartevia.game.core.db.TranslateStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsertTranslateStatusUseCase_Factory implements Factory<InsertTranslateStatusUseCase> {
  private final Provider<TranslateStatusRepository> repositoryProvider;

  public InsertTranslateStatusUseCase_Factory(
      Provider<TranslateStatusRepository> repositoryProvider) {
    // Holds the provider only, so the repository is resolved lazily in get.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InsertTranslateStatusUseCase get() {
    // Each get asks the provider again and builds a new use case; whether instances share a
    // repository is up to the provider.
    return newInstance(repositoryProvider.get());
  }

  public static InsertTranslateStatusUseCase_Factory create(
      Provider<TranslateStatusRepository> repositoryProvider) {
    return new InsertTranslateStatusUseCase_Factory(repositoryProvider);
  }

  public static InsertTranslateStatusUseCase newInstance(TranslateStatusRepository repository) {
    return new InsertTranslateStatusUseCase(repository);
  }
}
