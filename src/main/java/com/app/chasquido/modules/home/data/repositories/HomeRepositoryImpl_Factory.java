/*
 * Builds HomeRepositoryImpl objects for Dagger. The factory keeps a provider of HomeApiService,
 * and each get() call pulls a service from it and hands it to the constructor through newInstance.
 */
package com.app.chasquido.modules.home.data.repositories;

import com.app.chasquido.modules.home.data.api.HomeApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeRepositoryImpl_Factory implements Factory<HomeRepositoryImpl> {
  private final Provider<HomeApiService> apiServiceProvider;

  public HomeRepositoryImpl_Factory(Provider<HomeApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomeRepositoryImpl get() {
    // The provider is asked again on every call, so two repositories share one service only if
    // that provider is scoped to return one.
    return newInstance(apiServiceProvider.get());
  }

  public static HomeRepositoryImpl_Factory create(Provider<HomeApiService> apiServiceProvider) {
    return new HomeRepositoryImpl_Factory(apiServiceProvider);
  }

  public static HomeRepositoryImpl newInstance(HomeApiService apiService) {
    return new HomeRepositoryImpl(apiService);
  }
}
