/*
 * Injects LocalConfig and RemoteConfig into a RewardFragment. injectMembers reads each provider
 * once per call and hands the values to the static setters, which assign the localConfig and
 * remoteConfig fields.
 */
package com.gartevia.game.presentation.result;

import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardFragment_MembersInjector implements MembersInjector<RewardFragment> {
  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public RewardFragment_MembersInjector(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RewardFragment> create(Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    return new RewardFragment_MembersInjector(localConfigProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(RewardFragment instance) {
    // Local config is set before remote config. A failing provider stops injection and leaves the
    // later field unset.
    injectLocalConfig(instance, localConfigProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Both setters assign without checks, so a null argument leaves the field null. They write the
   * fields from another class, so the fields need at least package visibility.
   */
  public static void injectLocalConfig(RewardFragment instance, LocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectRemoteConfig(RewardFragment instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
