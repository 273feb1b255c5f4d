/*
 * Registers AuthViewModel with Hilt's view model lookup through two Dagger modules. BindsModule
 * puts the instance into a map of ViewModel bindings keyed by string. KeyModule adds the same
 * fully qualified class name to the key set. Both strings must stay identical for the entries to
 * match.
 */
package com.app.chasquido.modules.auth.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.auth.presentation.viewmodel.AuthViewModel")
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.auth.presentation.viewmodel.AuthViewModel";
    }
  }
}
