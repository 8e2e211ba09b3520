package com.gartevia.game.service;

/**
 * Entry point through which Hilt injects FloatService's fields.
 */
public interface FloatService_GeneratedInjector {
  void injectFloatService(FloatService floatService);
}
