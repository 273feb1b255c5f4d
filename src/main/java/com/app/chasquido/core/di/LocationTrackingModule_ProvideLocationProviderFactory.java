package com.app.chasquido.core.di;

import android.content.Context;

import com.app.chasquido.core.service.location.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The Context is fetched from its provider on every get(). Whether repeated calls share one
 * LocationProvider depends on how this binding is scoped, not on this class.
 */
public final class LocationTrackingModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final Provider<Context> contextProvider;

  public LocationTrackingModule_ProvideLocationProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    return provideLocationProvider(contextProvider.get());
  }

  public static LocationTrackingModule_ProvideLocationProviderFactory create(
      Provider<Context> contextProvider) {
    return new LocationTrackingModule_ProvideLocationProviderFactory(contextProvider);
  }

  /**
   * A null from the module method is rejected here with NullPointerException.
   */
  public static LocationProvider provideLocationProvider(Context context) {
    return Preconditions.checkNotNullFromProvides(LocationTrackingModule.INSTANCE.provideLocationProvider(context));
  }
}
