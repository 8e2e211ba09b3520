/*
 * Registers LanguageSelectViewModel with Hilt's view model lookup. KeyModule adds the fully
 * qualified class name to the key set, and BindsModule binds the view model under that same name.
 */
package com.gartevia.game.presentation.language;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LanguageSelectViewModel_HiltModules {
  private LanguageSelectViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.gartevia.game.presentation.language.LanguageSelectViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this StringKey identical to the string returned by KeyModule.provide, so the key set
     * and the map agree.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.gartevia.game.presentation.language.LanguageSelectViewModel")
    public abstract ViewModel binds(LanguageSelectViewModel vm);
  }
}
