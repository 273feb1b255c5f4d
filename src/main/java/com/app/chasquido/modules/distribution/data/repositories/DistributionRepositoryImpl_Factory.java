/*
 * Supplies DistributionRepositoryImpl to Dagger by resolving a DistributionApiService from the
 * stored provider and handing it to the repository constructor. get() reads the provider on each
 * call. create() wraps a provider, and newInstance() builds directly from a service that is
 * already resolved.
 */
package com.app.chasquido.modules.distribution.data.repositories;

import com.app.chasquido.modules.distribution.data.api.DistributionApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistributionRepositoryImpl_Factory implements Factory<DistributionRepositoryImpl> {
  private final Provider<DistributionApiService> apiServiceProvider;

  public DistributionRepositoryImpl_Factory(Provider<DistributionApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DistributionRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static DistributionRepositoryImpl_Factory create(
      Provider<DistributionApiService> apiServiceProvider) {
    return new DistributionRepositoryImpl_Factory(apiServiceProvider);
  }

  public static DistributionRepositoryImpl newInstance(DistributionApiService apiService) {
    return new DistributionRepositoryImpl(apiService);
  }
}
