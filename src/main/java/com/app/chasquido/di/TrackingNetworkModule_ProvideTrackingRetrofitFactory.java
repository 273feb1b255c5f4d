/*
 * Builds a Retrofit from an OkHttpClient via
 * TrackingNetworkModule.INSTANCE.provideTrackingRetrofit. Each get() resolves the client first, so
 * building a Retrofit may in turn build the client and its logging interceptor.
 */
package com.app.chasquido.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class TrackingNetworkModule_ProvideTrackingRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public TrackingNetworkModule_ProvideTrackingRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideTrackingRetrofit(okHttpClientProvider.get());
  }

  public static TrackingNetworkModule_ProvideTrackingRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new TrackingNetworkModule_ProvideTrackingRetrofitFactory(okHttpClientProvider);
  }

  public static Retrofit provideTrackingRetrofit(OkHttpClient okHttpClient) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(TrackingNetworkModule.INSTANCE.provideTrackingRetrofit(okHttpClient));
  }
}
