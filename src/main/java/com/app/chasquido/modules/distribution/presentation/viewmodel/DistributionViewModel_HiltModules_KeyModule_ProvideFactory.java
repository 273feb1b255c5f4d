/*
 * Exposes KeyModule's class-name string as a Dagger Factory<String>. Both get() and provide()
 * return that string after Dagger's non-null check. The factory holds no state, so create()
 * returns one shared instance.
 */
package com.app.chasquido.modules.distribution.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DistributionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DistributionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DistributionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on first access, so the single instance is created lazily and thread safely
   * through JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final DistributionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DistributionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
