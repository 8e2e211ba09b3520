/*
 * Builds ResultViewModel instances for Dagger from five providers: LocalConfig, RemoteConfig, and
 * use cases that get, update and insert a translate status. create stores the providers. Each get
 * call reads one value from every provider in constructor order and passes them to newInstance,
 * which invokes the constructor. The fields hold providers rather than values, so dependencies are
 * resolved per view model and not once when the factory is built.
 */
package com.gartevia.game.presentation.result;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.domain.usecase.translatestatus.GetTranslateStatusUseCase;
import com.gartevia.game.domain.usecase.translatestatus.InsertTranslateStatusUseCase;
import com.gartevia.game.domain.usecase.translatestatus.UpdateTranslateStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResultViewModel_Factory implements Factory<ResultViewModel> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * The three translate-status use cases are kept as separate providers, one per operation. They
   * reach the view model in get, update, insert order.
   */
  private final Provider<GetTranslateStatusUseCase> getTranslateStatusUseCaseProvider;

  private final Provider<UpdateTranslateStatusUseCase> updateTranslateStatusUseCaseProvider;

  private final Provider<InsertTranslateStatusUseCase> insertTranslateStatusUseCaseProvider;

  public ResultViewModel_Factory(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GetTranslateStatusUseCase> getTranslateStatusUseCaseProvider,
      Provider<UpdateTranslateStatusUseCase> updateTranslateStatusUseCaseProvider,
      Provider<InsertTranslateStatusUseCase> insertTranslateStatusUseCaseProvider) {
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.getTranslateStatusUseCaseProvider = getTranslateStatusUseCaseProvider;
    this.updateTranslateStatusUseCaseProvider = updateTranslateStatusUseCaseProvider;
    this.insertTranslateStatusUseCaseProvider = insertTranslateStatusUseCaseProvider;
  }

  @Override
  public ResultViewModel get() {
    // Argument order here must match newInstance and the constructor. All five parameter types
    // differ, so a swap fails to compile instead of misrouting a value.
    return newInstance(localConfigProvider.get(), remoteConfigProvider.get(), getTranslateStatusUseCaseProvider.get(), updateTranslateStatusUseCaseProvider.get(), insertTranslateStatusUseCaseProvider.get());
  }

  public static ResultViewModel_Factory create(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<GetTranslateStatusUseCase> getTranslateStatusUseCaseProvider,
      Provider<UpdateTranslateStatusUseCase> updateTranslateStatusUseCaseProvider,
      Provider<InsertTranslateStatusUseCase> insertTranslateStatusUseCaseProvider) {
    return new ResultViewModel_Factory(localConfigProvider, remoteConfigProvider, getTranslateStatusUseCaseProvider, updateTranslateStatusUseCaseProvider, insertTranslateStatusUseCaseProvider);
  }

  /**
   * Lets callers that already hold all five dependencies build the view model directly, bypassing
   * the providers.
   */
  public static ResultViewModel newInstance(LocalConfig localConfig, RemoteConfig remoteConfig,
      GetTranslateStatusUseCase getTranslateStatusUseCase,
      UpdateTranslateStatusUseCase updateTranslateStatusUseCase,
      InsertTranslateStatusUseCase insertTranslateStatusUseCase) {
    return new ResultViewModel(localConfig, remoteConfig, getTranslateStatusUseCase, updateTranslateStatusUseCase, insertTranslateStatusUseCase);
  }
}
