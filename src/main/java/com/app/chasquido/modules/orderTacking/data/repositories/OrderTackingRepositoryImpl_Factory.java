/*
 * Builds OrderTackingRepositoryImpl for the Dagger graph from a provider of the order-tracking API
 * service. get() resolves the service from the provider on each call and hands it to newInstance,
 * which runs the repository constructor.
 */
package com.app.chasquido.modules.orderTacking.data.repositories;

import com.app.chasquido.modules.orderTacking.data.api.OrderTackingApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderTackingRepositoryImpl_Factory implements Factory<OrderTackingRepositoryImpl> {
  private final Provider<OrderTackingApiService> apiServiceProvider;

  public OrderTackingRepositoryImpl_Factory(Provider<OrderTackingApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OrderTackingRepositoryImpl get() {
    // No instance is kept here, so each call yields a new repository unless a scope wraps this
    // factory.
    return newInstance(apiServiceProvider.get());
  }

  public static OrderTackingRepositoryImpl_Factory create(
      Provider<OrderTackingApiService> apiServiceProvider) {
    return new OrderTackingRepositoryImpl_Factory(apiServiceProvider);
  }

  public static OrderTackingRepositoryImpl newInstance(OrderTackingApiService apiService) {
    return new OrderTackingRepositoryImpl(apiService);
  }
}
