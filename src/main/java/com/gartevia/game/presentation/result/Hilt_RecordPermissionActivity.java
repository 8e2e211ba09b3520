/*
 * Gives RecordPermissionActivity in the result package Hilt injection and a Hilt-aware view-model
 * factory. The listener registered in the constructor calls inject() when ComponentActivity
 * reports its context during onCreate, before the subclass's code after super.onCreate(). inject()
 * obtains the activity component from componentManager() and passes this activity to
 * RecordPermissionActivity_GeneratedInjector. The injected flag lets this happen only once per
 * instance.
 */
package com.gartevia.game.presentation.result;

import android.content.Context;
import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * RecordPermissionActivity 베이스: ActivityC에서 주입하고 기본 ViewModel 팩토리를 Hilt로 연결
 */
public abstract class Hilt_RecordPermissionActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;

  Hilt_RecordPermissionActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Lock-free once the manager exists; the locked recheck keeps racing threads from creating a
    // second manager.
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
      ((RecordPermissionActivity_GeneratedInjector) generatedComponent())
          .injectRecordPermissionActivity(UnsafeCasts.<RecordPermissionActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is kept as the fallback for view models Hilt does not bind.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
