/*
 * Exposes TrackingViewModel's key-set string as a Dagger factory. The string needs no inputs, so
 * create() always returns one shared instance.
 */
package com.app.chasquido.modules.home.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TrackingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(TrackingViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is created when create() first loads this holder class, and JVM class initialization
   * runs only once.
   */
  private static final class InstanceHolder {
    private static final TrackingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
