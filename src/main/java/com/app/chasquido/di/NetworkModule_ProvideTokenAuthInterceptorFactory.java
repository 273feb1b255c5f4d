/*
 * Provides TokenAuthInterceptor by resolving a TokenManager and a TokenExpirationHandler and
 * passing both to NetworkModule.INSTANCE.provideTokenAuthInterceptor. The TokenExpirationHandler
 * factory in this package also takes a TokenManager provider, so both inputs here can lead back to
 * the same TokenManager binding.
 */
package com.app.chasquido.di;

import com.app.chasquido.core.data.network.interceptor.TokenAuthInterceptor;
import com.app.chasquido.core.data.network.session.TokenExpirationHandler;
import com.app.chasquido.core.data.network.session.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTokenAuthInterceptorFactory implements Factory<TokenAuthInterceptor> {
  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<TokenExpirationHandler> tokenExpirationHandlerProvider;

  public NetworkModule_ProvideTokenAuthInterceptorFactory(
      Provider<TokenManager> tokenManagerProvider,
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    this.tokenManagerProvider = tokenManagerProvider;
    this.tokenExpirationHandlerProvider = tokenExpirationHandlerProvider;
  }

  @Override
  public TokenAuthInterceptor get() {
    // Both providers are asked on each call, TokenManager first.
    return provideTokenAuthInterceptor(tokenManagerProvider.get(), tokenExpirationHandlerProvider.get());
  }

  public static NetworkModule_ProvideTokenAuthInterceptorFactory create(
      Provider<TokenManager> tokenManagerProvider,
      Provider<TokenExpirationHandler> tokenExpirationHandlerProvider) {
    return new NetworkModule_ProvideTokenAuthInterceptorFactory(tokenManagerProvider, tokenExpirationHandlerProvider);
  }

  public static TokenAuthInterceptor provideTokenAuthInterceptor(TokenManager tokenManager,
      TokenExpirationHandler tokenExpirationHandler) {
    // A null interceptor from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTokenAuthInterceptor(tokenManager, tokenExpirationHandler));
  }
}
