/*
 * Supplies TokenExpirationHandler from a TokenManager and a Context through
 * NetworkModule.INSTANCE.provideTokenExpirationHandler. The auth and response interceptor
 * factories in this package both take a TokenExpirationHandler provider, so this handler is an
 * input to both interceptors.
 */
package com.app.chasquido.di;

import android.content.Context;

import com.app.chasquido.core.data.network.session.TokenExpirationHandler;
import com.app.chasquido.core.data.network.session.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTokenExpirationHandlerFactory implements Factory<TokenExpirationHandler> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideTokenExpirationHandlerFactory(
      Provider<TokenManager> tokenManagerProvider, Provider<Context> contextProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenExpirationHandler get() {
    // TokenManager is resolved before Context on every call.
    return provideTokenExpirationHandler(tokenManagerProvider.get(), contextProvider.get());
  }

  public static NetworkModule_ProvideTokenExpirationHandlerFactory create(
      Provider<TokenManager> tokenManagerProvider, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideTokenExpirationHandlerFactory(tokenManagerProvider, contextProvider);
  }

  public static TokenExpirationHandler provideTokenExpirationHandler(TokenManager tokenManager,
      Context context) {
    // A null handler raises a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenExpirationHandler(tokenManager, context));
  }
}
