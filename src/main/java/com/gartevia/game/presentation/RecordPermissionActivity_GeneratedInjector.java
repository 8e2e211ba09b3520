/*
 * Hilt injects RecordPermissionActivity's fields through this generated entry point.
 */
package com.gartevia.game.presentation;

public interface RecordPermissionActivity_GeneratedInjector {
  void injectRecordPermissionActivity(RecordPermissionActivity recordPermissionActivity);
}
