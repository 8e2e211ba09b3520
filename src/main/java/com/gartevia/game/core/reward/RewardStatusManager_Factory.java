/*
 * Dagger factory for RewardStatusManager, which takes no dependencies: create() returns one lazily
 * built shared factory, while get() and newInstance() build a new manager on every call.
 */
package com.gartevia.game.core.reward;

import dagger.internal.Factory;

public final class RewardStatusManager_Factory implements Factory<RewardStatusManager> {
  @Override
  public RewardStatusManager get() {
    return newInstance();
  }

  public static RewardStatusManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RewardStatusManager newInstance() {
    return new RewardStatusManager();
  }

  private static final class InstanceHolder {
    private static final RewardStatusManager_Factory INSTANCE = new RewardStatusManager_Factory();
  }
}
