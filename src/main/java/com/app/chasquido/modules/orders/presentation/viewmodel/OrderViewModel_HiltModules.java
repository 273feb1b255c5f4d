/*
 * Registers OrderViewModel for Hilt's ViewModel lookup. BindsModule binds the ViewModel into
 * Hilt's ViewModel map under the string key of its fully qualified class name, and KeyModule
 * contributes that same string to the key set; moving or renaming the class requires both strings
 * to follow.
 */
package com.app.chasquido.modules.orders.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class OrderViewModel_HiltModules {
  private OrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.app.chasquido.modules.orders.presentation.viewmodel.OrderViewModel")
    public abstract ViewModel binds(OrderViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.app.chasquido.modules.orders.presentation.viewmodel.OrderViewModel";
    }
  }
}
