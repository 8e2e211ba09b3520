/*
 * Declares the one injection method that the root component SingletonC implements to inject
 * ComicApplication.
 */
package com.gartevia.game;

/**
 * Application 주입 인터페이스
 */
public interface ComicApplication_GeneratedInjector {
  void injectComicApplication(ComicApplication applicationImpl);
}
