/*
 * Registers OrderTackingViewModel with Hilt's ViewModel lookup through two modules. BindsModule
 * puts the ViewModel into a map of ViewModels keyed by its fully qualified class name, and
 * KeyModule adds that same name to a key set; renaming or moving the class means both strings have
 * to change with it.
 */
package com.app.chasquido.modules.orderTacking.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Only groups the nested modules; the private constructor prevents instances.
 */
public final class OrderTackingViewModel_HiltModules {
  private OrderTackingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.orderTacking.presentation.viewmodel.OrderTackingViewModel")
    public abstract ViewModel binds(OrderTackingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.orderTacking.presentation.viewmodel.OrderTackingViewModel";
    }
  }
}
