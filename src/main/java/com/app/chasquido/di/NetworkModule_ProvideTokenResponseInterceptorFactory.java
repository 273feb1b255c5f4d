/*
 * Provides TokenResponseInterceptor from a single TokenExpirationHandler via
 * NetworkModule.INSTANCE.provideTokenResponseInterceptor. The interceptor it yields is one of the
 * three inputs NetworkModule_ProvideOkHttpClientFactory takes, so this factory sits between the
 * handler and that client.
 */
package com.app.chasquido.di;

import com.app.chasquido.core.data.network.interceptor.TokenResponseInterceptor;
import com.app.chasquido.core.data.network.session.TokenExpirationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTokenResponseInterceptorFactory implements Factory<TokenResponseInterceptor> {
  private final Provider<TokenExpirationHandler> tokenExpirationHandlerProvider;

  public NetworkModule_ProvideTokenResponseInterceptorFactory(
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    this.tokenExpirationHandlerProvider = tokenExpirationHandlerProvider;
  }

  @Override
  public TokenResponseInterceptor get() {
    // The handler is fetched anew on each get(). If its provider builds a new one, that also
    // resolves the handler's TokenManager and Context.
    return provideTokenResponseInterceptor(tokenExpirationHandlerProvider.get());
  }

  public static NetworkModule_ProvideTokenResponseInterceptorFactory create(
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    return new NetworkModule_ProvideTokenResponseInterceptorFactory(tokenExpirationHandlerProvider);
  }

  public static TokenResponseInterceptor provideTokenResponseInterceptor(
      TokenExpirationHandler tokenExpirationHandler) {
    // A null from the module fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenResponseInterceptor(tokenExpirationHandler));
  }
}
