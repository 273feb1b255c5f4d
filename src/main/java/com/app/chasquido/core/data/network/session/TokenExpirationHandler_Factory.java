/*
 * Produces TokenExpirationHandler objects from a TokenManager provider and a Context provider.
 * get() resolves both and passes them to newInstance, which calls the constructor.
 */
package com.app.chasquido.core.data.network.session;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TokenExpirationHandler_Factory implements Factory<TokenExpirationHandler> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Context> contextProvider;

  public TokenExpirationHandler_Factory(Provider<TokenManager> tokenManagerProvider,
      Provider<Context> contextProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TokenExpirationHandler get() {
    // The order here is token manager first, then context, matching the parameter order of
    // newInstance and the constructor; swapping them would not compile.
    return newInstance(tokenManagerProvider.get(), contextProvider.get());
  }

  public static TokenExpirationHandler_Factory create(Provider<TokenManager> tokenManagerProvider,
      Provider<Context> contextProvider) {
    return new TokenExpirationHandler_Factory(tokenManagerProvider, contextProvider);
  }

  public static TokenExpirationHandler newInstance(TokenManager tokenManager, Context context) {
    return new TokenExpirationHandler(tokenManager, context);
  }
}
