/*
 * Creates TrackingManager instances by calling its constructor directly with a TrackingRepository
 * and a Context. get() resolves both providers on each call and passes the results through
 * newInstance. Code that already has both arguments can call newInstance itself.
 */
package com.app.chasquido.core.domain.managers;

import android.content.Context;

import com.app.chasquido.modules.home.domain.repository.TrackingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingManager_Factory implements Factory<TrackingManager> {
  /**
   * Supplies the TrackingRepository that becomes the constructor's first argument.
   */
  private final Provider<TrackingRepository> modalityRepositoryProvider;

  private final Provider<Context> contextProvider;

  public TrackingManager_Factory(Provider<TrackingRepository> modalityRepositoryProvider,
      Provider<Context> contextProvider) {
    this.modalityRepositoryProvider = modalityRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingManager get() {
    return newInstance(modalityRepositoryProvider.get(), contextProvider.get());
  }

  public static TrackingManager_Factory create(
      Provider<TrackingRepository> modalityRepositoryProvider, Provider<Context> contextProvider) {
    return new TrackingManager_Factory(modalityRepositoryProvider, contextProvider);
  }

  public static TrackingManager newInstance(TrackingRepository modalityRepository,
      Context context) {
    // No null check is applied here, unlike the module-backed factories, because a constructor
    // call cannot yield null.
    return new TrackingManager(modalityRepository, context);
  }
}
