/*
 * Builds an OkHttpClient from an HttpLoggingInterceptor via
 * TrackingNetworkModule.INSTANCE.provideTrackingOkHttpClient. Unlike the NetworkModule client,
 * this one is given only the logging interceptor and none of the token interceptors. The
 * OkHttpClient it returns is the type that TrackingNetworkModule_ProvideTrackingRetrofitFactory
 * takes.
 */
package com.app.chasquido.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class TrackingNetworkModule_ProvideTrackingOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public TrackingNetworkModule_ProvideTrackingOkHttpClientFactory(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideTrackingOkHttpClient(loggingInterceptorProvider.get());
  }

  public static TrackingNetworkModule_ProvideTrackingOkHttpClientFactory create(
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new TrackingNetworkModule_ProvideTrackingOkHttpClientFactory(loggingInterceptorProvider);
  }

  public static OkHttpClient provideTrackingOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
    // A null client from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(TrackingNetworkModule.INSTANCE.provideTrackingOkHttpClient(loggingInterceptor));
  }
}
