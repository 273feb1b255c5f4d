/*
 * Produces the order-tracking API service from a Retrofit instance by delegating to
 * OrderTackingNetworkModule's provide method. The Retrofit provider is stored at construction and
 * resolved only when get() is called, so Retrofit is not obtained until the service is first
 * requested.
 */
package com.app.chasquido.modules.orderTacking.di;

import com.app.chasquido.modules.orderTacking.data.api.OrderTackingApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrderTackingNetworkModule_ProvideOrderTackingApiServiceFactory implements Factory<OrderTackingApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public OrderTackingNetworkModule_ProvideOrderTackingApiServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderTackingApiService get() {
    return provideOrderTackingApiService(retrofitProvider.get());
  }

  public static OrderTackingNetworkModule_ProvideOrderTackingApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new OrderTackingNetworkModule_ProvideOrderTackingApiServiceFactory(retrofitProvider);
  }

  public static OrderTackingApiService provideOrderTackingApiService(Retrofit retrofit) {
    // This static path can be called without a factory instance; the module's result is
    // null-checked, so a provide method returning null fails at injection time rather than later
    // at a call site.
    return Preconditions.checkNotNullFromProvides(OrderTackingNetworkModule.INSTANCE.provideOrderTackingApiService(retrofit));
  }
}
