/*
 * Registers MainViewModel with Hilt's view-model lookup. BindsModule puts the injected
 * MainViewModel into the @HiltViewModelMap map, and KeyModule adds a key to the matching key set.
 * Both use the same string, the class's full name, which is the key the lookup matches on.
 */
package com.gartevia.game.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.gartevia.game.presentation.MainViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.gartevia.game.presentation.MainViewModel";
    }
  }
}
