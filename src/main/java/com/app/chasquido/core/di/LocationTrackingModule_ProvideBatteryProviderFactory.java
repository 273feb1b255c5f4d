/*
 * Supplies BatteryProvider through LocationTrackingModule.INSTANCE.provideBatteryProvider, passing
 * in the Context pulled from contextProvider. get() asks the provider afresh on each call. The
 * static method serves callers that already hold a Context.
 */
package com.app.chasquido.core.di;

import android.content.Context;

import com.app.chasquido.core.service.location.BatteryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationTrackingModule_ProvideBatteryProviderFactory implements Factory<BatteryProvider> {
  private final Provider<Context> contextProvider;

  public LocationTrackingModule_ProvideBatteryProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BatteryProvider get() {
    return provideBatteryProvider(contextProvider.get());
  }

  public static LocationTrackingModule_ProvideBatteryProviderFactory create(
      Provider<Context> contextProvider) {
    return new LocationTrackingModule_ProvideBatteryProviderFactory(contextProvider);
  }

  public static BatteryProvider provideBatteryProvider(Context context) {
    // A null from the module method fails here with a NullPointerException rather than being
    // handed on.
    return Preconditions.checkNotNullFromProvides(LocationTrackingModule.INSTANCE.provideBatteryProvider(context));
  }
}
