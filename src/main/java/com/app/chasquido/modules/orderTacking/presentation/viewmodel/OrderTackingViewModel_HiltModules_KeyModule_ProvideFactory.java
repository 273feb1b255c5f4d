/*
 * Exposes KeyModule's key string as a Dagger factory so the ViewModel's class name can join Hilt's
 * key set. It has no dependencies, so create() returns one lazily created shared instance and
 * get() forwards to the null-checked provide().
 */
package com.app.chasquido.modules.orderTacking.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderTackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static OrderTackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(OrderTackingViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final OrderTackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OrderTackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
