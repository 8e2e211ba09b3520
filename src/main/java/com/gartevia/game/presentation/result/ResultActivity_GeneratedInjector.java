/*
 * Declares the hook Hilt calls to inject a ResultActivity.
 */
package com.gartevia.game.presentation.result;

public interface ResultActivity_GeneratedInjector {
  void injectResultActivity(ResultActivity resultActivity);
}
