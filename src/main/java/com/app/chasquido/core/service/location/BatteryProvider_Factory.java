/*
 * Builds a BatteryProvider by passing the Context from contextProvider to its constructor, once
 * per get() call; newInstance does the same for a caller that already holds a Context.
 */
package com.app.chasquido.core.service.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BatteryProvider_Factory implements Factory<BatteryProvider> {
  private final Provider<Context> contextProvider;

  public BatteryProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BatteryProvider get() {
    return newInstance(contextProvider.get());
  }

  public static BatteryProvider_Factory create(Provider<Context> contextProvider) {
    return new BatteryProvider_Factory(contextProvider);
  }

  public static BatteryProvider newInstance(Context context) {
    return new BatteryProvider(context);
  }
}
