/*
 * Dagger factory producing an UpdateTranslateStatusUseCase around a TranslateStatusRepository from
 * a provider.
 */
package com.gartevia.game.domain.usecase.translatestatus;

import com.gartevia.game.core.db.TranslateStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateTranslateStatusUseCase_Factory implements Factory<UpdateTranslateStatusUseCase> {
  private final Provider<TranslateStatusRepository> repositoryProvider;

  public UpdateTranslateStatusUseCase_Factory(
      Provider<TranslateStatusRepository> repositoryProvider) {
    // Stores the provider without calling it; the repository is first resolved in get.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateTranslateStatusUseCase get() {
    // Calls the provider and newInstance once per get, so every call returns a separate use case
    // object.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateTranslateStatusUseCase_Factory create(
      Provider<TranslateStatusRepository> repositoryProvider) {
    return new UpdateTranslateStatusUseCase_Factory(repositoryProvider);
  }

  public static UpdateTranslateStatusUseCase newInstance(TranslateStatusRepository repository) {
    return new UpdateTranslateStatusUseCase(repository);
  }
}
