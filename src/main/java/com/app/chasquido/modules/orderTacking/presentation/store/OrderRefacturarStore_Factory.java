/*
 * Creates OrderRefacturarStore through its no-argument constructor; with nothing to inject,
 * create() hands out one shared factory and get() returns a new store on every call.
 */
package com.app.chasquido.modules.orderTacking.presentation.store;

import dagger.internal.Factory;

public final class OrderRefacturarStore_Factory implements Factory<OrderRefacturarStore> {
  @Override
  public OrderRefacturarStore get() {
    return newInstance();
  }

  public static OrderRefacturarStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Unless a scope wraps this factory, each injection point gets its own store.
   */
  public static OrderRefacturarStore newInstance() {
    return new OrderRefacturarStore();
  }

  private static final class InstanceHolder {
    private static final OrderRefacturarStore_Factory INSTANCE = new OrderRefacturarStore_Factory();
  }
}
