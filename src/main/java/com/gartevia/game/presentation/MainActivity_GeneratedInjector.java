package com.gartevia.game.presentation;

/**
 * Entry point through which Hilt injects MainActivity's fields.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
