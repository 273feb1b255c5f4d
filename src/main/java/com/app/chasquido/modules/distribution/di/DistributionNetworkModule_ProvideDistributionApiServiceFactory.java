/*
 * Provides the DistributionApiService binding. get() resolves a Retrofit instance from its
 * provider and hands it to provideDistributionApiService on the shared DistributionNetworkModule
 * INSTANCE. That method's result then passes through Dagger's null check for @Provides methods.
 */
package com.app.chasquido.modules.distribution.di;

import com.app.chasquido.modules.distribution.data.api.DistributionApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DistributionNetworkModule_ProvideDistributionApiServiceFactory implements Factory<DistributionApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public DistributionNetworkModule_ProvideDistributionApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DistributionApiService get() {
    return provideDistributionApiService(retrofitProvider.get());
  }

  public static DistributionNetworkModule_ProvideDistributionApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DistributionNetworkModule_ProvideDistributionApiServiceFactory(retrofitProvider);
  }

  public static DistributionApiService provideDistributionApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module method returns null, so a missing service
    // fails here instead of later inside the repository that receives it.
    return Preconditions.checkNotNullFromProvides(DistributionNetworkModule.INSTANCE.provideDistributionApiService(retrofit));
  }
}
