/*
 * Dagger factory that builds a DeleteTranslateStatusUseCase around a TranslateStatusRepository
 * obtained from a provider.
 */
package com.gartevia.game.domain.usecase.translatestatus;

import com.gartevia.game.core.db.TranslateStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteTranslateStatusUseCase_Factory implements Factory<DeleteTranslateStatusUseCase> {
  private final Provider<TranslateStatusRepository> repositoryProvider;

  public DeleteTranslateStatusUseCase_Factory(
      Provider<TranslateStatusRepository> repositoryProvider) {
    // Only stores the provider; the repository is first requested in get.
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteTranslateStatusUseCase get() {
    // One provider call and one new use case per get; whether the repository is shared depends on
    // the provider.
    return newInstance(repositoryProvider.get());
  }

  public static DeleteTranslateStatusUseCase_Factory create(
      Provider<TranslateStatusRepository> repositoryProvider) {
    return new DeleteTranslateStatusUseCase_Factory(repositoryProvider);
  }

  public static DeleteTranslateStatusUseCase newInstance(TranslateStatusRepository repository) {
    return new DeleteTranslateStatusUseCase(repository);
  }
}
