/*
 * Registers NotificationDetailViewModel with Hilt's view-model lookup. BindsModule maps the
 * class's full name to the injected view model as a ViewModel, and KeyModule contributes the same
 * name to the key set.
 */
package com.app.chasquido.modules.home.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NotificationDetailViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, and its private constructor stops instantiation.
   */
  private NotificationDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key text is repeated as a separate literal in KeyModule.provide, and the two must stay
     * identical.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.home.presentation.viewmodel.NotificationDetailViewModel")
    public abstract ViewModel binds(NotificationDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.home.presentation.viewmodel.NotificationDetailViewModel";
    }
  }
}
