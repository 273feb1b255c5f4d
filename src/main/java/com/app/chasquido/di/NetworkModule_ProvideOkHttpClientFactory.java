/*
 * Builds an OkHttpClient by resolving TokenAuthInterceptor, TokenResponseInterceptor and
 * HttpLoggingInterceptor from their providers and passing all three to
 * NetworkModule.INSTANCE.provideOkHttpClient. The providers are stored at construction, so nothing
 * is built until get() runs, and every get() resolves all three again. The static
 * provideOkHttpClient serves callers that already have the interceptors.
 */
package com.app.chasquido.di;

import com.app.chasquido.core.data.network.interceptor.TokenAuthInterceptor;
import com.app.chasquido.core.data.network.interceptor.TokenResponseInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<TokenAuthInterceptor> tokenAuthInterceptorProvider;

  private final Provider<TokenResponseInterceptor> tokenResponseInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<TokenAuthInterceptor> tokenAuthInterceptorProvider,
      Provider<TokenResponseInterceptor> tokenResponseInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.tokenAuthInterceptorProvider = tokenAuthInterceptorProvider;
    this.tokenResponseInterceptorProvider = tokenResponseInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are asked in auth, response, logging order, which is also the module method's
    // parameter order. All three types differ, so a swapped argument fails to compile.
    return provideOkHttpClient(tokenAuthInterceptorProvider.get(), tokenResponseInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<TokenAuthInterceptor> tokenAuthInterceptorProvider,
      Provider<TokenResponseInterceptor> tokenResponseInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(tokenAuthInterceptorProvider, tokenResponseInterceptorProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(TokenAuthInterceptor tokenAuthInterceptor,
      TokenResponseInterceptor tokenResponseInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNullFromProvides rejects a null client with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(tokenAuthInterceptor, tokenResponseInterceptor, loggingInterceptor));
  }
}
