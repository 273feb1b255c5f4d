/*
 * Builds TrackingRepositoryImpl objects for Dagger. The TrackingApiService provider is stored when
 * the factory is created, and each get() resolves it and passes the service to the constructor
 * through newInstance.
 */
package com.app.chasquido.modules.home.data.repositories;

import com.app.chasquido.modules.home.data.api.TrackingApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingRepositoryImpl_Factory implements Factory<TrackingRepositoryImpl> {
  private final Provider<TrackingApiService> apiServiceProvider;

  public TrackingRepositoryImpl_Factory(Provider<TrackingApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TrackingRepositoryImpl get() {
    // Each call resolves the provider anew, so repositories share one service only if that
    // provider is scoped.
    return newInstance(apiServiceProvider.get());
  }

  public static TrackingRepositoryImpl_Factory create(
      Provider<TrackingApiService> apiServiceProvider) {
    return new TrackingRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Static path that skips the provider, for a caller that already holds a TrackingApiService.
   */
  public static TrackingRepositoryImpl newInstance(TrackingApiService apiService) {
    return new TrackingRepositoryImpl(apiService);
  }
}
