/*
 * Registers ResultViewModel with Hilt's view model lookup. KeyModule adds the class name to the
 * key set, and BindsModule maps the same name to the view model.
 */
package com.gartevia.game.presentation.result;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ResultViewModel_HiltModules {
  private ResultViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.gartevia.game.presentation.result.ResultViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must equal the string from KeyModule.provide, or the view model cannot be
     * found by its key.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.gartevia.game.presentation.result.ResultViewModel")
    public abstract ViewModel binds(ResultViewModel vm);
  }
}
