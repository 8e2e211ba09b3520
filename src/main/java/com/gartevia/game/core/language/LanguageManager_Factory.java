/*
 * Dagger factory that constructs a new LanguageManager around a LocalConfig on every get() call.
 * The LocalConfig is fetched from the stored provider at that moment. newInstance builds directly
 * when the caller already holds a LocalConfig, with no provider involved.
 */
package com.gartevia.game.core.language;

import com.gartevia.game.core.config.LocalConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 一个关于语言管理器的工厂类。
 * 该类负责创建应用程序中的语言管理组件。
 */
public final class LanguageManager_Factory implements Factory<LanguageManager> {
  private final Provider<LocalConfig> localConfigProvider;

  public LanguageManager_Factory(Provider<LocalConfig> localConfigProvider) {
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public LanguageManager get() {
    return newInstance(localConfigProvider.get());
  }

  public static LanguageManager_Factory create(Provider<LocalConfig> localConfigProvider) {
    return new LanguageManager_Factory(localConfigProvider);
  }

  public static LanguageManager newInstance(LocalConfig localConfig) {
    return new LanguageManager(localConfig);
  }
}
