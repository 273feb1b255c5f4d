/*
 * Creates TrackingViewModel for Dagger from five providers: tracking repository, location,
 * battery, token manager and an Android Context. The providers are kept in final fields when the
 * factory is built through create() or the constructor. get() resolves them in that order and
 * hands the results to newInstance, which forwards them unchanged to TrackingViewModel's
 * constructor.
 */
package com.app.chasquido.modules.home.presentation.viewmodel;

import android.content.Context;

import com.app.chasquido.core.data.network.session.TokenManager;
import com.app.chasquido.core.service.location.BatteryProvider;
import com.app.chasquido.core.service.location.LocationProvider;
import com.app.chasquido.modules.home.domain.repository.TrackingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingViewModel_Factory implements Factory<TrackingViewModel> {
  private final Provider<TrackingRepository> modalityRepositoryProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<BatteryProvider> batteryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Context> contextProvider;

  public TrackingViewModel_Factory(Provider<TrackingRepository> modalityRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<BatteryProvider> batteryProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Context> contextProvider) {
    this.modalityRepositoryProvider = modalityRepositoryProvider;
    this.locationProvider = locationProvider;
    this.batteryProvider = batteryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackingViewModel get() {
    // Every call asks all five providers again, so two view models share a repository, location
    // source, battery source, token manager or Context only when the matching provider is scoped
    // to return one object.
    return newInstance(modalityRepositoryProvider.get(), locationProvider.get(), batteryProvider.get(), tokenManagerProvider.get(), contextProvider.get());
  }

  public static TrackingViewModel_Factory create(
      Provider<TrackingRepository> modalityRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<BatteryProvider> batteryProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Context> contextProvider) {
    return new TrackingViewModel_Factory(modalityRepositoryProvider, locationProvider, batteryProvider, tokenManagerProvider, contextProvider);
  }

  /**
   * Argument order follows TrackingViewModel's constructor. All five parameter types differ, so a
   * misordered call would fail to compile.
   */
  public static TrackingViewModel newInstance(TrackingRepository modalityRepository,
      LocationProvider locationProvider, BatteryProvider batteryProvider,
      TokenManager tokenManager, Context context) {
    return new TrackingViewModel(modalityRepository, locationProvider, batteryProvider, tokenManager, context);
  }
}
