/*
 * Supplies ScreenCapture objects to Dagger. get() reads a Context from the provider and constructs
 * a new ScreenCapture through newInstance on each call.
 */
package com.gartevia.game.core.screencapture;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenCapture_Factory implements Factory<ScreenCapture> {
  private final Provider<Context> contextProvider;

  public ScreenCapture_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScreenCapture get() {
    return newInstance(contextProvider.get());
  }

  public static ScreenCapture_Factory create(Provider<Context> contextProvider) {
    return new ScreenCapture_Factory(contextProvider);
  }

  public static ScreenCapture newInstance(Context context) {
    return new ScreenCapture(context);
  }
}
