/*
 * Builds CustomersOrdersViewModel for Dagger from five dependencies: a distribution repository,
 * the common repository, the token manager, a tracking manager and a location provider. Each one
 * is held as a Provider set once in the constructor. get() resolves all five on every call before
 * it invokes the view model constructor through newInstance. create() is the static entry that
 * wraps the providers.
 */
package com.app.chasquido.modules.distribution.presentation.viewmodel;

import com.app.chasquido.core.data.network.session.TokenManager;
import com.app.chasquido.core.domain.managers.TrackingManager;
import com.app.chasquido.core.domain.repositories.CommonRepository;
import com.app.chasquido.core.service.location.LocationProvider;
import com.app.chasquido.modules.distribution.domain.repository.DistributionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomersOrdersViewModel_Factory implements Factory<CustomersOrdersViewModel> {
  private final Provider<DistributionRepository> repositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * Despite its name, this field is a Provider of LocationProvider. Calling get() on it returns
   * the LocationProvider dependency itself.
   */
  private final Provider<LocationProvider> locationProvider;

  public CustomersOrdersViewModel_Factory(Provider<DistributionRepository> repositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationProvider> locationProvider) {
    this.repositoryProvider = repositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public CustomersOrdersViewModel get() {
    // Providers are resolved in constructor parameter order: repository, common repository, token
    // manager, tracking manager, then location provider. If any provider throws, construction
    // stops before the view model exists.
    return newInstance(repositoryProvider.get(), commonRepositoryProvider.get(), tokenManagerProvider.get(), trackingManagerProvider.get(), locationProvider.get());
  }

  public static CustomersOrdersViewModel_Factory create(
      Provider<DistributionRepository> repositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationProvider> locationProvider) {
    return new CustomersOrdersViewModel_Factory(repositoryProvider, commonRepositoryProvider, tokenManagerProvider, trackingManagerProvider, locationProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies and touches no Provider.
   */
  public static CustomersOrdersViewModel newInstance(DistributionRepository repository,
      CommonRepository commonRepository, TokenManager tokenManager,
      TrackingManager trackingManager, LocationProvider locationProvider) {
    return new CustomersOrdersViewModel(repository, commonRepository, tokenManager, trackingManager, locationProvider);
  }
}
