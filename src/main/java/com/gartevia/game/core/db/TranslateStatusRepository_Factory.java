/*
 * Supplies TranslateStatusRepository objects to Dagger from a single Context provider. get()
 * fetches the Context and forwards it to newInstance, which calls the constructor.
 */
package com.gartevia.game.core.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TranslateStatusRepository_Factory implements Factory<TranslateStatusRepository> {
  private final Provider<Context> contextProvider;

  public TranslateStatusRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TranslateStatusRepository get() {
    // A new repository is built on every get(). Any sharing has to come from the scope of whoever
    // calls this factory.
    return newInstance(contextProvider.get());
  }

  public static TranslateStatusRepository_Factory create(Provider<Context> contextProvider) {
    return new TranslateStatusRepository_Factory(contextProvider);
  }

  public static TranslateStatusRepository newInstance(Context context) {
    return new TranslateStatusRepository(context);
  }
}
