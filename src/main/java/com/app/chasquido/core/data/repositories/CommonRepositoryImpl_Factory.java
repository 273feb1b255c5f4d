/*
 * Creates CommonRepositoryImpl for Dagger by reading the CommonApiService provider on each get()
 * and passing the service to the constructor via newInstance. create() only wraps the provider.
 */
package com.app.chasquido.core.data.repositories;

import com.app.chasquido.core.data.api.CommonApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonRepositoryImpl_Factory implements Factory<CommonRepositoryImpl> {
  private final Provider<CommonApiService> apiServiceProvider;

  public CommonRepositoryImpl_Factory(Provider<CommonApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CommonRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static CommonRepositoryImpl_Factory create(
      Provider<CommonApiService> apiServiceProvider) {
    return new CommonRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Lets code that already has a service build the repository without a provider.
   */
  public static CommonRepositoryImpl newInstance(CommonApiService apiService) {
    return new CommonRepositoryImpl(apiService);
  }
}
