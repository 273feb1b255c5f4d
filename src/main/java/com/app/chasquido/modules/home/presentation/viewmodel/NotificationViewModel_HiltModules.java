/*
 * Registers NotificationViewModel with Hilt's view-model lookup. BindsModule places the injected
 * view model in the ViewModel map under the class's full name, and KeyModule adds that name to the
 * key set.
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

public final class NotificationViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, and its private constructor prevents instances.
   */
  private NotificationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key here is duplicated as the literal in KeyModule.provide. If the two texts
     * differ, the map entry and the key-set entry no longer name the same view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.home.presentation.viewmodel.NotificationViewModel")
    public abstract ViewModel binds(NotificationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.home.presentation.viewmodel.NotificationViewModel";
    }
  }
}
