/*
 * Supplies TrackingApiService to Dagger. A Retrofit instance is taken from the stored provider and
 * passed to the provideModalityApiService method of the single TrackingNetworkModule instance, and
 * the result is checked for null.
 */
package com.app.chasquido.modules.home.di;

import com.app.chasquido.modules.home.data.api.TrackingApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TrackingNetworkModule_ProvideModalityApiServiceFactory implements Factory<TrackingApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public TrackingNetworkModule_ProvideModalityApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackingApiService get() {
    // Retrofit is fetched before the module method runs, and this happens on each call.
    return provideModalityApiService(retrofitProvider.get());
  }

  public static TrackingNetworkModule_ProvideModalityApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new TrackingNetworkModule_ProvideModalityApiServiceFactory(retrofitProvider);
  }

  public static TrackingApiService provideModalityApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing service
    // fails here and not later in a caller.
    return Preconditions.checkNotNullFromProvides(TrackingNetworkModule.INSTANCE.provideModalityApiService(retrofit));
  }
}
