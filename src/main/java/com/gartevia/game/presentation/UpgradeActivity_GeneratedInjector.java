package com.gartevia.game.presentation;

/**
 * Entry point through which Hilt injects UpgradeActivity's fields.
 */
public interface UpgradeActivity_GeneratedInjector {
  void injectUpgradeActivity(UpgradeActivity upgradeActivity);
}
