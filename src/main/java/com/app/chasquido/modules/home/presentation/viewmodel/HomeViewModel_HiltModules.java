/*
 * Registers HomeViewModel with Hilt's view-model lookup. BindsModule puts the injected view model
 * into a map of ViewModel keyed by the class's full name, and KeyModule adds that same name to
 * Hilt's key set.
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

public final class HomeViewModel_HiltModules {
  /**
   * Holds only the nested modules, and the private constructor prevents instances.
   */
  private HomeViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key and the string returned by KeyModule.provide are two separate literals with the
     * same text, so a change to one must also be made to the other.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.home.presentation.viewmodel.HomeViewModel")
    public abstract ViewModel binds(HomeViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.home.presentation.viewmodel.HomeViewModel";
    }
  }
}
