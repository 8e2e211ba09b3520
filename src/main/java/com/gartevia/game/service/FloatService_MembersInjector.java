/*
 * Injects dependencies into an already constructed FloatService by assigning its fields directly.
 * The constructor or the static create method stores thirteen Providers. The injectMembers method
 * resolves each one in a fixed order and hands the result to a matching static inject method,
 * which writes one field. Those static methods can also be called alone to set a single field.
 * Because they assign the service's fields from this class, those fields cannot be private and
 * must be reachable from the com.gartevia.game.service package.
 */
package com.gartevia.game.service;

import com.gartevia.billing.BillingConfig;
import com.gartevia.game.core.ads.AdsManager;
import com.gartevia.game.core.capture.ScreenCapture;
import com.gartevia.game.core.config.LocalConfig;
import com.gartevia.game.core.config.RemoteConfig;
import com.gartevia.game.core.reward.RewardStatusManager;
import com.gartevia.game.domain.usecase.floatstatus.UpdateFloatStatusUseCase;
import com.gartevia.game.domain.usecase.language.GetFromLanguageUseCase;
import com.gartevia.game.domain.usecase.language.GetToLanguageUseCase;
import com.gartevia.game.domain.usecase.language.UpdateFromLanguageUseCase;
import com.gartevia.game.domain.usecase.language.UpdateToLanguageUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FloatService_MembersInjector implements MembersInjector<FloatService> {
  // intentHolderProvider and mediaProjectionIntentHolderProvider both supply
  // MediaProjectionIntentHolder but fill two different fields. The two fields hold the same object
  // only if the binding behind the Providers returns one instance.
  private final Provider<MediaProjectionIntentHolder> intentHolderProvider;

  private final Provider<UpdateFloatStatusUseCase> updateFloatStatusUseCaseProvider;

  private final Provider<ScreenCapture> screenCaptureProvider;

  private final Provider<GetFromLanguageUseCase> getFromLanguageUseCaseProvider;

  private final Provider<GetToLanguageUseCase> getToLanguageUseCaseProvider;

  private final Provider<UpdateFromLanguageUseCase> updateFromLanguageUseCaseProvider;

  private final Provider<UpdateToLanguageUseCase> updateToLanguageUseCaseProvider;

  private final Provider<MediaProjectionIntentHolder> mediaProjectionIntentHolderProvider;

  private final Provider<LocalConfig> localConfigProvider;

  private final Provider<BillingConfig> billingConfigProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<RewardStatusManager> rewardStatusManagerProvider;

  private final Provider<AdsManager> adsManagerProvider;

  // Stores the Providers only. Nothing is resolved until injectMembers runs, so one injector can
  // serve any number of FloatService instances.
  public FloatService_MembersInjector(
      Provider<MediaProjectionIntentHolder> intentHolderProvider,
      Provider<UpdateFloatStatusUseCase> updateFloatStatusUseCaseProvider,
      Provider<ScreenCapture> screenCaptureProvider,
      Provider<GetFromLanguageUseCase> getFromLanguageUseCaseProvider,
      Provider<GetToLanguageUseCase> getToLanguageUseCaseProvider,
      Provider<UpdateFromLanguageUseCase> updateFromLanguageUseCaseProvider,
      Provider<UpdateToLanguageUseCase> updateToLanguageUseCaseProvider,
      Provider<MediaProjectionIntentHolder> mediaProjectionIntentHolderProvider,
      Provider<LocalConfig> localConfigProvider, Provider<BillingConfig> billingConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<RewardStatusManager> rewardStatusManagerProvider,
      Provider<AdsManager> adsManagerProvider) {
    this.intentHolderProvider = intentHolderProvider;
    this.updateFloatStatusUseCaseProvider = updateFloatStatusUseCaseProvider;
    this.screenCaptureProvider = screenCaptureProvider;
    this.getFromLanguageUseCaseProvider = getFromLanguageUseCaseProvider;
    this.getToLanguageUseCaseProvider = getToLanguageUseCaseProvider;
    this.updateFromLanguageUseCaseProvider = updateFromLanguageUseCaseProvider;
    this.updateToLanguageUseCaseProvider = updateToLanguageUseCaseProvider;
    this.mediaProjectionIntentHolderProvider = mediaProjectionIntentHolderProvider;
    this.localConfigProvider = localConfigProvider;
    this.billingConfigProvider = billingConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.rewardStatusManagerProvider = rewardStatusManagerProvider;
    this.adsManagerProvider = adsManagerProvider;
  }

  // Returns the injector typed as MembersInjector, taking the Providers in the same order as the
  // constructor.
  public static MembersInjector<FloatService> create(
      Provider<MediaProjectionIntentHolder> intentHolderProvider,
      Provider<UpdateFloatStatusUseCase> updateFloatStatusUseCaseProvider,
      Provider<ScreenCapture> screenCaptureProvider,
      Provider<GetFromLanguageUseCase> getFromLanguageUseCaseProvider,
      Provider<GetToLanguageUseCase> getToLanguageUseCaseProvider,
      Provider<UpdateFromLanguageUseCase> updateFromLanguageUseCaseProvider,
      Provider<UpdateToLanguageUseCase> updateToLanguageUseCaseProvider,
      Provider<MediaProjectionIntentHolder> mediaProjectionIntentHolderProvider,
      Provider<LocalConfig> localConfigProvider, Provider<BillingConfig> billingConfigProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<RewardStatusManager> rewardStatusManagerProvider,
      Provider<AdsManager> adsManagerProvider) {
    return new FloatService_MembersInjector(intentHolderProvider, updateFloatStatusUseCaseProvider, screenCaptureProvider, getFromLanguageUseCaseProvider, getToLanguageUseCaseProvider, updateFromLanguageUseCaseProvider, updateToLanguageUseCaseProvider, mediaProjectionIntentHolderProvider, localConfigProvider, billingConfigProvider, remoteConfigProvider, rewardStatusManagerProvider, adsManagerProvider);
  }

  // Each call resolves all thirteen Providers again and overwrites every field, so calling it
  // twice on one service replaces the dependencies it already holds. The steps run in sequence
  // with no rollback. If a Provider throws, fields earlier in the list are already set and later
  // ones keep whatever they held before.
  @Override
  public void injectMembers(FloatService instance) {
    injectIntentHolder(instance, intentHolderProvider.get());
    injectUpdateFloatStatusUseCase(instance, updateFloatStatusUseCaseProvider.get());
    // Each get here may build a new object or return a shared one, depending on the binding. The
    // injector keeps none of the results; only the service fields do.
    injectScreenCapture(instance, screenCaptureProvider.get());
    injectGetFromLanguageUseCase(instance, getFromLanguageUseCaseProvider.get());
    injectGetToLanguageUseCase(instance, getToLanguageUseCaseProvider.get());
    injectUpdateFromLanguageUseCase(instance, updateFromLanguageUseCaseProvider.get());
    injectUpdateToLanguageUseCase(instance, updateToLanguageUseCaseProvider.get());
    injectMediaProjectionIntentHolder(instance, mediaProjectionIntentHolderProvider.get());
    // The config, billing, reward and ads fields follow the language use cases. Nothing in this
    // class reads them, so their place in the order only decides which fields are set when a
    // Provider throws partway.
    injectLocalConfig(instance, localConfigProvider.get());
    injectBillingConfig(instance, billingConfigProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectRewardStatusManager(instance, rewardStatusManagerProvider.get());
    injectAdsManager(instance, adsManagerProvider.get());
  }

  // Each inject method writes exactly one field with no null check, so passing null clears that
  // field.
  public static void injectIntentHolder(FloatService instance,
      MediaProjectionIntentHolder intentHolder) {
    instance.intentHolder = intentHolder;
  }

  public static void injectUpdateFloatStatusUseCase(FloatService instance,
      UpdateFloatStatusUseCase updateFloatStatusUseCase) {
    instance.updateFloatStatusUseCase = updateFloatStatusUseCase;
  }

  public static void injectScreenCapture(FloatService instance, ScreenCapture screenCapture) {
    instance.screenCapture = screenCapture;
  }

  public static void injectGetFromLanguageUseCase(FloatService instance,
      GetFromLanguageUseCase getFromLanguageUseCase) {
    instance.getFromLanguageUseCase = getFromLanguageUseCase;
  }

  public static void injectGetToLanguageUseCase(FloatService instance,
      GetToLanguageUseCase getToLanguageUseCase) {
    instance.getToLanguageUseCase = getToLanguageUseCase;
  }

  public static void injectUpdateFromLanguageUseCase(FloatService instance,
      UpdateFromLanguageUseCase updateFromLanguageUseCase) {
    instance.updateFromLanguageUseCase = updateFromLanguageUseCase;
  }

  public static void injectUpdateToLanguageUseCase(FloatService instance,
      UpdateToLanguageUseCase updateToLanguageUseCase) {
    instance.updateToLanguageUseCase = updateToLanguageUseCase;
  }

  // Writes the second holder field only. It does not touch intentHolder, so calling just one of
  // the two holder methods leaves the other field as it was.
  public static void injectMediaProjectionIntentHolder(FloatService instance,
      MediaProjectionIntentHolder mediaProjectionIntentHolder) {
    instance.mediaProjectionIntentHolder = mediaProjectionIntentHolder;
  }

  public static void injectLocalConfig(FloatService instance, LocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectBillingConfig(FloatService instance, BillingConfig billingConfig) {
    instance.billingConfig = billingConfig;
  }

  public static void injectRemoteConfig(FloatService instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectRewardStatusManager(FloatService instance,
      RewardStatusManager rewardStatusManager) {
    instance.rewardStatusManager = rewardStatusManager;
  }

  // Last field written by injectMembers. If any earlier Provider throws, this field is never
  // reached.
  public static void injectAdsManager(FloatService instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }
}
