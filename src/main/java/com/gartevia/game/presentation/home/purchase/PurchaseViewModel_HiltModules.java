/*
 * Adds PurchaseViewModel to Hilt's view model registry. BindsModule maps the instance into a
 * ViewModel map under a string key, and KeyModule places the same string into the key set that
 * accompanies that map.
 */
package com.gartevia.game.presentation.home.purchase;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PurchaseViewModel_HiltModules {
  private PurchaseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.gartevia.game.presentation.home.purchase.PurchaseViewModel")
    public abstract ViewModel binds(PurchaseViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Edit together with the map key above whenever the class moves or is renamed.
      return "com.gartevia.game.presentation.home.purchase.PurchaseViewModel";
    }
  }
}
