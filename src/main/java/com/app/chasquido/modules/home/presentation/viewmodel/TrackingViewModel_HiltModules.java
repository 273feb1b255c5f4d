/*
 * Registers TrackingViewModel with Hilt's view-model lookup. BindsModule puts the injected view
 * model into the ViewModel map under the class's full name, and KeyModule adds that same name to
 * the key set.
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

public final class TrackingViewModel_HiltModules {
  /**
   * The outer class only groups the two modules, and its private constructor blocks instances.
   */
  private TrackingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the literal returned by KeyModule.provide are separate copies of one text, so
     * both must be changed together.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.home.presentation.viewmodel.TrackingViewModel")
    public abstract ViewModel binds(TrackingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.home.presentation.viewmodel.TrackingViewModel";
    }
  }
}
