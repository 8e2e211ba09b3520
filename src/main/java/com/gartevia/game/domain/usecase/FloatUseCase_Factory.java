/*
 * Dagger factory for FloatUseCase, which takes no dependencies.
 */
package com.gartevia.game.domain.usecase;

import dagger.internal.Factory;

public final class FloatUseCase_Factory implements Factory<FloatUseCase> {
  @Override
  public FloatUseCase get() {
    return newInstance();
  }

  public static FloatUseCase_Factory create() {
    // Returns one shared factory, created the first time the holder class is initialized; get
    // still builds a new use case on each call.
    return InstanceHolder.INSTANCE;
  }

  public static FloatUseCase newInstance() {
    return new FloatUseCase();
  }

  private static final class InstanceHolder {
    private static final FloatUseCase_Factory INSTANCE = new FloatUseCase_Factory();
  }
}
