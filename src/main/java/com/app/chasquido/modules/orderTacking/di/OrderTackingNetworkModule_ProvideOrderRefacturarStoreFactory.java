/*
 * Supplies the OrderRefacturarStore produced by OrderTackingNetworkModule's singleton object. The
 * factory has no dependencies, so create() returns one shared factory held in InstanceHolder, and
 * every get() delegates to the module's provide method.
 */
package com.app.chasquido.modules.orderTacking.di;

import com.app.chasquido.modules.orderTacking.presentation.store.OrderRefacturarStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderTackingNetworkModule_ProvideOrderRefacturarStoreFactory implements Factory<OrderRefacturarStore> {
  @Override
  public OrderRefacturarStore get() {
    return provideOrderRefacturarStore();
  }

  public static OrderTackingNetworkModule_ProvideOrderRefacturarStoreFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrderRefacturarStore provideOrderRefacturarStore() {
    // checkNotNullFromProvides makes a null return from the module fail here with an exception
    // instead of passing null on to dependants.
    return Preconditions.checkNotNullFromProvides(OrderTackingNetworkModule.INSTANCE.provideOrderRefacturarStore());
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, giving lazy, thread-safe creation
   * without explicit locking.
   */
  private static final class InstanceHolder {
    private static final OrderTackingNetworkModule_ProvideOrderRefacturarStoreFactory INSTANCE = new OrderTackingNetworkModule_ProvideOrderRefacturarStoreFactory();
  }
}
