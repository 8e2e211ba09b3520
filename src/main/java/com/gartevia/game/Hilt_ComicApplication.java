/*
 * Application base class that builds the app-wide Hilt component when asked and injects the
 * application once, from onCreate.
 */
package com.gartevia.game;

import android.app.Application;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Application 베이스: SingletonC를 소유하고 Application.onCreate 전에 ComicApplication을 주입
 */
public abstract class Hilt_ComicApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier builds SingletonC with this Application as the application context;
   * generatedComponent obtains it through the manager.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerComicApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ComicApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag makes repeated calls inject only once, for example from an overriding onCreate; the
    // cast assumes this object is a ComicApplication.
    if (!injected) {
      injected = true;
      ((ComicApplication_GeneratedInjector) generatedComponent()).injectComicApplication(UnsafeCasts.<ComicApplication>unsafeCast(this));
    }
  }
}
