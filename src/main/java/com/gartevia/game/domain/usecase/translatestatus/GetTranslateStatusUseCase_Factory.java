/*
 * Dagger factory that builds a GetTranslateStatusUseCase from a TranslateStatusRepository provider
 * held in its single field.
 */
package com.gartevia.game.domain.usecase.translatestatus;

import com.gartevia.game.core.db.TranslateStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetTranslateStatusUseCase_Factory implements Factory<GetTranslateStatusUseCase> {
  private final Provider<TranslateStatusRepository> repositoryProvider;

  public GetTranslateStatusUseCase_Factory(
      Provider<TranslateStatusRepository> repositoryProvider) {
    // Saves the provider for later; constructing the factory touches no repository.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetTranslateStatusUseCase get() {
    // Fetches the repository on every call and returns a distinct use case each time, through
    // newInstance.
    return newInstance(repositoryProvider.get());
  }

  public static GetTranslateStatusUseCase_Factory create(
      Provider<TranslateStatusRepository> repositoryProvider) {
    return new GetTranslateStatusUseCase_Factory(repositoryProvider);
  }

  public static GetTranslateStatusUseCase newInstance(TranslateStatusRepository repository) {
    return new GetTranslateStatusUseCase(repository);
  }
}
