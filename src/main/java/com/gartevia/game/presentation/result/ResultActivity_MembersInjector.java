/*
 * Sets four fields on a ResultActivity: screenCapture, adsLoader, localConfig and remoteConfig.
 * The constructor keeps one provider per field. injectMembers asks each provider for a value and
 * passes it to the matching static setter, which assigns the field. Nothing is cached between
 * calls, so each injection takes whatever the providers return at that moment.
 */
package com.gartevia.game.presentation.result;

import com.gartevia.game.core.ads.AdsLoader;
import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.core.screencapture.ScreenCapture;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultActivity_MembersInjector implements MembersInjector<ResultActivity> {
  private final Provider<ScreenCapture> screenCaptureProvider;

  private final Provider<AdsLoader> adsLoaderProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  public ResultActivity_MembersInjector(Provider<ScreenCapture> screenCaptureProvider,
      Provider<AdsLoader> adsLoaderProvider, Provider<LocalConfig> localConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.screenCaptureProvider = screenCaptureProvider;
    this.adsLoaderProvider = adsLoaderProvider;
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<ResultActivity> create(
      Provider<ScreenCapture> screenCaptureProvider, Provider<AdsLoader> adsLoaderProvider,
      Provider<LocalConfig> localConfigProvider, Provider<RemoteConfig> remoteConfigProvider) {
    return new ResultActivity_MembersInjector(screenCaptureProvider, adsLoaderProvider, localConfigProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(ResultActivity instance) {
    // Fields are set in a fixed order: screen capture, ads loader, local config, remote config. If
    // a provider throws, the fields after it stay unset.
    injectScreenCapture(instance, screenCaptureProvider.get());
    injectAdsLoader(instance, adsLoaderProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  /**
   * Each static setter assigns its field with no checks, so a null argument leaves the field null.
   * The fields must not be private, since they are written from this class.
   */
  public static void injectScreenCapture(ResultActivity instance, ScreenCapture screenCapture) {
    instance.screenCapture = screenCapture;
  }

  public static void injectAdsLoader(ResultActivity instance, AdsLoader adsLoader) {
    instance.adsLoader = adsLoader;
  }

  public static void injectLocalConfig(ResultActivity instance, LocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectRemoteConfig(ResultActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
