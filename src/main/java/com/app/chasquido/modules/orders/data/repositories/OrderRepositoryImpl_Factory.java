/*
 * Builds OrderRepositoryImpl from a provider of OrderApiService. get() resolves the API service
 * and calls newInstance, which runs the repository constructor; no instance is kept, so every
 * get() yields a new repository unless a scope is applied around this factory.
 */
package com.app.chasquido.modules.orders.data.repositories;

import com.app.chasquido.modules.orders.data.api.OrderApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderRepositoryImpl_Factory implements Factory<OrderRepositoryImpl> {
  private final Provider<OrderApiService> apiServiceProvider;

  public OrderRepositoryImpl_Factory(Provider<OrderApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OrderRepositoryImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static OrderRepositoryImpl_Factory create(Provider<OrderApiService> apiServiceProvider) {
    return new OrderRepositoryImpl_Factory(apiServiceProvider);
  }

  public static OrderRepositoryImpl newInstance(OrderApiService apiService) {
    return new OrderRepositoryImpl(apiService);
  }
}
