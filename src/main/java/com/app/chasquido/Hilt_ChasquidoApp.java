/*
 * Builds the app-wide dependency graph when it is first needed and fills ChasquidoApp's injected
 * fields the first time onCreate runs. generatedComponent() asks the component manager, which
 * calls the supplier below once to build the singleton component. hiltInternalInject then casts
 * that component to the app's injector.
 */
package com.app.chasquido;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written base class of ChasquidoApp, as Hilt's Gradle plugin would generate it: holds the
 * component manager that builds DaggerChasquidoApp_HiltComponents_SingletonC and injects the app
 * before its onCreate runs.
 */
public abstract class Hilt_ChasquidoApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier runs only when the manager first asks for the component, and it passes this app
   * as the application context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerChasquidoApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_ChasquidoApp.this))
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

  @CallSuper
  @Override
  public void onCreate() {
    // Injection happens before super.onCreate(), so a subclass's onCreate already sees its fields
    // set once its own super call returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag turns every later call into a no-op, so fields are injected at most once.
    if (!injected) {
      injected = true;
      ((ChasquidoApp_GeneratedInjector) generatedComponent()).injectChasquidoApp(UnsafeCasts.<ChasquidoApp>unsafeCast(this));
    }
  }
}
