/*
 * Supplies an HttpLoggingInterceptor, which needs no dependencies, from
 * TrackingNetworkModule.INSTANCE.provideTrackingLoggingInterceptor. Because the factory holds no
 * state, create() hands every caller the same instance.
 */
package com.app.chasquido.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class TrackingNetworkModule_ProvideTrackingLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideTrackingLoggingInterceptor();
  }

  public static TrackingNetworkModule_ProvideTrackingLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideTrackingLoggingInterceptor() {
    return Preconditions.checkNotNullFromProvides(TrackingNetworkModule.INSTANCE.provideTrackingLoggingInterceptor());
  }

  /**
   * The JVM initializes this holder class only when create() first reads INSTANCE, so the single
   * factory is built lazily and just once.
   */
  private static final class InstanceHolder {
    private static final TrackingNetworkModule_ProvideTrackingLoggingInterceptorFactory INSTANCE = new TrackingNetworkModule_ProvideTrackingLoggingInterceptorFactory();
  }
}
