/*
 * Supplies, through Dagger's Factory interface, the boolean that
 * UpgradeViewModel_HiltModules.KeyModule.provide returns. The get method boxes it, and create
 * hands out one shared factory.
 */
package com.gartevia.game.presentation.upgrade;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpgradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpgradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpgradeViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is built when create first touches this class. The JVM's class initialization makes
  // that happen once, even under concurrent calls.
  private static final class InstanceHolder {
    private static final UpgradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpgradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
