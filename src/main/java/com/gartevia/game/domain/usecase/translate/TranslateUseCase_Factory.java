/*
 * Dagger factory that builds a TranslateUseCase from a TranslateApi supplied by a provider.
 */
package com.gartevia.game.domain.usecase.translate;

import com.gartevia.game.data.api.TranslateApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslateUseCase_Factory implements Factory<TranslateUseCase> {
  private final Provider<TranslateApi> translateApiProvider;

  public TranslateUseCase_Factory(Provider<TranslateApi> translateApiProvider) {
    // Keeps the provider only; no TranslateApi is requested until get runs.
    this.translateApiProvider = translateApiProvider;
  }

  @Override
  public TranslateUseCase get() {
    // Resolves the TranslateApi on each call and wraps it in a new TranslateUseCase through
    // newInstance.
    return newInstance(translateApiProvider.get());
  }

  public static TranslateUseCase_Factory create(Provider<TranslateApi> translateApiProvider) {
    return new TranslateUseCase_Factory(translateApiProvider);
  }

  public static TranslateUseCase newInstance(TranslateApi translateApi) {
    return new TranslateUseCase(translateApi);
  }
}
