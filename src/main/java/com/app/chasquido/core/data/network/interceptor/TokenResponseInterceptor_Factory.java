/*
 * Supplies TokenResponseInterceptor objects to Dagger: get() reads the single
 * TokenExpirationHandler provider and passes the result through newInstance to the constructor,
 * while create() only stores the provider for later use.
 */
package com.app.chasquido.core.data.network.interceptor;

import com.app.chasquido.core.data.network.session.TokenExpirationHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenResponseInterceptor_Factory implements Factory<TokenResponseInterceptor> {
  private final Provider<TokenExpirationHandler> tokenExpirationHandlerProvider;

  public TokenResponseInterceptor_Factory(
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    this.tokenExpirationHandlerProvider = tokenExpirationHandlerProvider;
  }

  @Override
  public TokenResponseInterceptor get() {
    // Nothing is resolved until this runs, and the provider is read once for each interceptor
    // built.
    return newInstance(tokenExpirationHandlerProvider.get());
  }

  public static TokenResponseInterceptor_Factory create(
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    return new TokenResponseInterceptor_Factory(tokenExpirationHandlerProvider);
  }

  public static TokenResponseInterceptor newInstance(
      TokenExpirationHandler tokenExpirationHandler) {
    return new TokenResponseInterceptor(tokenExpirationHandler);
  }
}
