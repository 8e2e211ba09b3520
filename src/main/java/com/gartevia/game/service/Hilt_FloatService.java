/*
 * Injects FloatService's fields when the service is created. onCreate calls inject() before
 * super.onCreate(), so fields are filled before the subclass's own onCreate body after super runs.
 * inject() builds the service component lazily through componentManager() and hands this service
 * to FloatService_GeneratedInjector. The injected flag makes repeated calls do nothing.
 */
package com.gartevia.game.service;

import android.app.Service;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * FloatService base: injected from ServiceC in onCreate, before the service runs.
 */
public abstract class Hilt_FloatService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  Hilt_FloatService() {
    super();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Volatile read with a locked recheck, so at most one manager is built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FloatService_GeneratedInjector) generatedComponent())
          .injectFloatService(UnsafeCasts.<FloatService>unsafeCast(this));
    }
  }
}
