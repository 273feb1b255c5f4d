/*
 * Builds TokenAuthInterceptor objects for Dagger: each get() pulls a TokenManager and a
 * TokenExpirationHandler from the two stored providers and passes them to the constructor through
 * newInstance. create() only wraps the providers, and newInstance serves callers that already hold
 * both dependencies.
 */
package com.app.chasquido.core.data.network.interceptor;

import com.app.chasquido.core.data.network.session.TokenExpirationHandler;
import com.app.chasquido.core.data.network.session.TokenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenAuthInterceptor_Factory implements Factory<TokenAuthInterceptor> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<TokenExpirationHandler> tokenExpirationHandlerProvider;

  public TokenAuthInterceptor_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.tokenExpirationHandlerProvider = tokenExpirationHandlerProvider;
  }

  @Override
  public TokenAuthInterceptor get() {
    // Both providers are read on every call, so whether the interceptors share dependencies
    // depends on how those providers are scoped.
    return newInstance(tokenManagerProvider.get(), tokenExpirationHandlerProvider.get());
  }

  public static TokenAuthInterceptor_Factory create(
      Provider<TokenManager> tokenManagerProvider,
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    return new TokenAuthInterceptor_Factory(tokenManagerProvider, tokenExpirationHandlerProvider);
  }

  public static TokenAuthInterceptor newInstance(TokenManager tokenManager,
      TokenExpirationHandler tokenExpirationHandler) {
    return new TokenAuthInterceptor(tokenManager, tokenExpirationHandler);
  }
}
