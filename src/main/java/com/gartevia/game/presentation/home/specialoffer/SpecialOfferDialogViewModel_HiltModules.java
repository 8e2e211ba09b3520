/*
 * Registers SpecialOfferDialogViewModel with Hilt's view model lookup. KeyModule adds the class's
 * fully qualified name to the key set, and BindsModule maps that same name to the view model so it
 * can be found by key.
 */
package com.gartevia.game.presentation.home.specialoffer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SpecialOfferDialogViewModel_HiltModules {
  private SpecialOfferDialogViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.gartevia.game.presentation.home.specialoffer.SpecialOfferDialogViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This string must match the one returned by KeyModule.provide exactly, or the key and the
     * binding no longer line up.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.gartevia.game.presentation.home.specialoffer.SpecialOfferDialogViewModel")
    public abstract ViewModel binds(SpecialOfferDialogViewModel vm);
  }
}
