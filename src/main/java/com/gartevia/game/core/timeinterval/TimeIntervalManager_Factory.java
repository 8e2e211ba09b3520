/*
 * Dagger factory that builds a new TimeIntervalManager from a LocalConfig each time get() is
 * called. The LocalConfig is read from the stored provider only at that point. newInstance offers
 * the same construction to callers that already hold the config.
 */
package com.gartevia.game.core.timeinterval;

import com.gartevia.game.core.config.LocalConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * TimeIntervalManager 的工厂类。
 * 负责创建 TimeIntervalManager 的实例。
 */
public final class TimeIntervalManager_Factory implements Factory<TimeIntervalManager> {
  private final Provider<LocalConfig> localConfigProvider;

  public TimeIntervalManager_Factory(Provider<LocalConfig> localConfigProvider) {
    this.localConfigProvider = localConfigProvider;
  }

  @Override
  public TimeIntervalManager get() {
    return newInstance(localConfigProvider.get());
  }

  public static TimeIntervalManager_Factory create(Provider<LocalConfig> localConfigProvider) {
    return new TimeIntervalManager_Factory(localConfigProvider);
  }

  public static TimeIntervalManager newInstance(LocalConfig localConfig) {
    return new TimeIntervalManager(localConfig);
  }
}
