/*
 * Fills the screenCapture field of a RecordPermissionActivity from a ScreenCapture provider.
 * injectMembers reads the provider once per call and delegates to the static injectScreenCapture,
 * which writes the field.
 */
package com.gartevia.game.presentation.result;

import com.gartevia.game.core.screencapture.ScreenCapture;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordPermissionActivity_MembersInjector implements MembersInjector<RecordPermissionActivity> {
  private final Provider<ScreenCapture> screenCaptureProvider;

  public RecordPermissionActivity_MembersInjector(Provider<ScreenCapture> screenCaptureProvider) {
    this.screenCaptureProvider = screenCaptureProvider;
  }

  public static MembersInjector<RecordPermissionActivity> create(
      Provider<ScreenCapture> screenCaptureProvider) {
    return new RecordPermissionActivity_MembersInjector(screenCaptureProvider);
  }

  @Override
  public void injectMembers(RecordPermissionActivity instance) {
    injectScreenCapture(instance, screenCaptureProvider.get());
  }

  /**
   * Assigns the field directly, so screenCapture must be visible from this package. The method
   * also lets a caller set the field without a provider.
   */
  public static void injectScreenCapture(RecordPermissionActivity instance,
      ScreenCapture screenCapture) {
    instance.screenCapture = screenCapture;
  }
}
