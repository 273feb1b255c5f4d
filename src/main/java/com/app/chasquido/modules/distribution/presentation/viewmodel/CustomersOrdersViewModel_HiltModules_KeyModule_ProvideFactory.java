/*
 * Exposes KeyModule's class-name string as a Dagger Factory<String>. Both get() and provide()
 * return that string after Dagger's non-null check. The factory holds no state, so create() hands
 * out one shared instance.
 */
package com.app.chasquido.modules.distribution.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomersOrdersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CustomersOrdersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(CustomersOrdersViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on first access, so INSTANCE is created the first time
   * create() runs, and JVM class initialization makes that creation thread safe.
   */
  private static final class InstanceHolder {
    private static final CustomersOrdersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomersOrdersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
