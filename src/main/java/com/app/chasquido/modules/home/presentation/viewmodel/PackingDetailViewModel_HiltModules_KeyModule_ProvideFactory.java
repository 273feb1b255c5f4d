/*
 * Exposes PackingDetailViewModel's key-set string as a Dagger factory. The value takes no inputs,
 * so create() always returns the one instance held in InstanceHolder.
 */
package com.app.chasquido.modules.home.presentation.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PackingDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PackingDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null.
    return Preconditions.checkNotNullFromProvides(PackingDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when the holder class is first loaded by create(), and class initialization
   * runs once even with concurrent callers.
   */
  private static final class InstanceHolder {
    private static final PackingDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PackingDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
