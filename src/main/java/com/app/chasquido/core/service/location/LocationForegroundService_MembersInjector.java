/*
 * Fills the trackingRepository field of an existing LocationForegroundService after the object has
 * been created. injectMembers resolves a TrackingRepository from the provider and writes it
 * through injectTrackingRepository. The static setter can also be called on its own with a
 * repository in hand.
 */
package com.app.chasquido.core.service.location;

import com.app.chasquido.modules.home.domain.repository.TrackingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationForegroundService_MembersInjector implements MembersInjector<LocationForegroundService> {
  private final Provider<TrackingRepository> trackingRepositoryProvider;

  public LocationForegroundService_MembersInjector(
      Provider<TrackingRepository> trackingRepositoryProvider) {
    this.trackingRepositoryProvider = trackingRepositoryProvider;
  }

  public static MembersInjector<LocationForegroundService> create(
      Provider<TrackingRepository> trackingRepositoryProvider) {
    return new LocationForegroundService_MembersInjector(trackingRepositoryProvider);
  }

  @Override
  public void injectMembers(LocationForegroundService instance) {
    injectTrackingRepository(instance, trackingRepositoryProvider.get());
  }

  public static void injectTrackingRepository(LocationForegroundService instance,
      TrackingRepository trackingRepository) {
    // The field is written directly, so trackingRepository must stay visible to this package and
    // cannot be private.
    instance.trackingRepository = trackingRepository;
  }
}
