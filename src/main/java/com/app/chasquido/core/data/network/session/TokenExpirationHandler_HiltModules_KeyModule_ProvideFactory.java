/*
 * Exposes KeyModule.provide() as a Dagger Factory of String. create() returns a single shared
 * instance from a lazily loaded holder class, and get() delegates to the static provide().
 */
package com.app.chasquido.core.data.network.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TokenExpirationHandler_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TokenExpirationHandler_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(TokenExpirationHandler_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TokenExpirationHandler_HiltModules_KeyModule_ProvideFactory INSTANCE = new TokenExpirationHandler_HiltModules_KeyModule_ProvideFactory();
  }
}
