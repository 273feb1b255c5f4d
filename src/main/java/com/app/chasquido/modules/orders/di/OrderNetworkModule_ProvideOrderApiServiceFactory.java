/*
 * Turns a Retrofit instance into the orders API service by calling OrderNetworkModule's provide
 * method. The Retrofit provider is held until get(), which resolves it and then delegates to the
 * static provideOrderApiService.
 */
package com.app.chasquido.modules.orders.di;

import com.app.chasquido.modules.orders.data.api.OrderApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OrderNetworkModule_ProvideOrderApiServiceFactory implements Factory<OrderApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public OrderNetworkModule_ProvideOrderApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderApiService get() {
    return provideOrderApiService(retrofitProvider.get());
  }

  public static OrderNetworkModule_ProvideOrderApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new OrderNetworkModule_ProvideOrderApiServiceFactory(retrofitProvider);
  }

  public static OrderApiService provideOrderApiService(Retrofit retrofit) {
    // A null from the module method raises an exception here, so dependants never receive a null
    // OrderApiService.
    return Preconditions.checkNotNullFromProvides(OrderNetworkModule.INSTANCE.provideOrderApiService(retrofit));
  }
}
