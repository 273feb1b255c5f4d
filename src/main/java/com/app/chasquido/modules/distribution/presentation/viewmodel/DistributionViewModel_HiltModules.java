/*
 * Registers DistributionViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the instance to a map of ViewModel bindings keyed by string. KeyModule
 * contributes the same fully qualified class name to the key set. The two string literals must
 * stay identical for the lookup to match.
 */
package com.app.chasquido.modules.distribution.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DistributionViewModel_HiltModules {
  private DistributionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.distribution.presentation.viewmodel.DistributionViewModel")
    public abstract ViewModel binds(DistributionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.distribution.presentation.viewmodel.DistributionViewModel";
    }
  }
}
