/*
 * Builds LanguageViewModel objects on demand. The factory holds one Provider for each constructor
 * dependency, and each get() takes a LocalConfig and a FloatUseCase from them and passes both to
 * newInstance, which runs the constructor. The static create and newInstance methods serve callers
 * that hold providers or ready-made values.
 */
package com.gartevia.game.presentation.home.language;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.domain.usecase.FloatUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguageViewModel_Factory implements Factory<LanguageViewModel> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<FloatUseCase> floatUseCaseProvider;

  public LanguageViewModel_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<FloatUseCase> floatUseCaseProvider) {
    this.localConfigProvider = localConfigProvider;
    this.floatUseCaseProvider = floatUseCaseProvider;
  }

  @Override
  public LanguageViewModel get() {
    // The providers are asked again on every call, so each get() returns a fresh view model.
    // Whether it shares its LocalConfig or FloatUseCase with other objects depends on how those
    // providers are scoped.
    return newInstance(localConfigProvider.get(), floatUseCaseProvider.get());
  }

  public static LanguageViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<FloatUseCase> floatUseCaseProvider) {
    return new LanguageViewModel_Factory(localConfigProvider, floatUseCaseProvider);
  }

  public static LanguageViewModel newInstance(LocalConfig localConfig,
      FloatUseCase floatUseCase) {
    // Arguments go straight to the constructor in its own order, so a change to the constructor's
    // parameters must be matched here and in get().
    return new LanguageViewModel(localConfig, floatUseCase);
  }
}
