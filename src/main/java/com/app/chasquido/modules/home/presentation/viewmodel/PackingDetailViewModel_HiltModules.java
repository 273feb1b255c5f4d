/*
 * Registers PackingDetailViewModel with Hilt's view-model lookup. BindsModule maps the class's
 * full name to the injected view model as a ViewModel, and KeyModule contributes the same name to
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

public final class PackingDetailViewModel_HiltModules {
  /**
   * The outer class only groups the nested modules, and its private constructor prevents
   * instances.
   */
  private PackingDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key text also appears as a separate literal in KeyModule.provide. Both must match so
     * the map entry and the key-set entry name the same class.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.home.presentation.viewmodel.PackingDetailViewModel")
    public abstract ViewModel binds(PackingDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.home.presentation.viewmodel.PackingDetailViewModel";
    }
  }
}
