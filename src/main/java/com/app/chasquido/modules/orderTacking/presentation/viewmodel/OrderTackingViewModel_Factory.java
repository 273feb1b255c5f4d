/*
 * Assembles OrderTackingViewModel from three providers: the order-tracking repository, the
 * OrderRefacturarStore and the LocationProvider. The providers are kept as fields and resolved
 * only inside get(), so each ViewModel creation pulls values from them in a fixed order
 * (repository, store, location) and passes them to newInstance, which calls the constructor.
 * create() and the public constructor build the same factory.
 */
package com.app.chasquido.modules.orderTacking.presentation.viewmodel;

import com.app.chasquido.core.service.location.LocationProvider;
import com.app.chasquido.modules.orderTacking.domain.repository.OrderTackingRepository;
import com.app.chasquido.modules.orderTacking.presentation.store.OrderRefacturarStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderTackingViewModel_Factory implements Factory<OrderTackingViewModel> {
  private final Provider<OrderTackingRepository> orderTackingRepositoryProvider;

  private final Provider<OrderRefacturarStore> orderRefacturarStoreProvider;

  private final Provider<LocationProvider> locationProvider;

  /**
   * Only stores the providers; none is resolved until get() runs.
   */
  public OrderTackingViewModel_Factory(
      Provider<OrderTackingRepository> orderTackingRepositoryProvider,
      Provider<OrderRefacturarStore> orderRefacturarStoreProvider,
      Provider<LocationProvider> locationProvider) {
    this.orderTackingRepositoryProvider = orderTackingRepositoryProvider;
    this.orderRefacturarStoreProvider = orderRefacturarStoreProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public OrderTackingViewModel get() {
    // newInstance passes these in the same order to the ViewModel constructor, so a change to the
    // constructor's parameters needs both methods updated; the three types differ, so a swap would
    // not compile.
    return newInstance(orderTackingRepositoryProvider.get(), orderRefacturarStoreProvider.get(), locationProvider.get());
  }

  public static OrderTackingViewModel_Factory create(
      Provider<OrderTackingRepository> orderTackingRepositoryProvider,
      Provider<OrderRefacturarStore> orderRefacturarStoreProvider,
      Provider<LocationProvider> locationProvider) {
    return new OrderTackingViewModel_Factory(orderTackingRepositoryProvider, orderRefacturarStoreProvider, locationProvider);
  }

  /**
   * Skips the providers entirely, letting callers that already hold the three objects build the
   * ViewModel directly.
   */
  public static OrderTackingViewModel newInstance(OrderTackingRepository orderTackingRepository,
      OrderRefacturarStore orderRefacturarStore, LocationProvider locationProvider) {
    return new OrderTackingViewModel(orderTackingRepository, orderRefacturarStore, locationProvider);
  }
}
