/*
 * Creates OrderViewModel from five providers: the order repository, the common repository, the
 * token manager, the tracking manager and the location provider. Each provider is stored at
 * construction and resolved only when get() runs, so the dependencies are obtained at ViewModel
 * creation rather than when the factory is built. get() resolves them in that fixed order and
 * passes them to newInstance, which invokes the constructor with the same argument order.
 */
package com.app.chasquido.modules.orders.presentation.viewmodel;

import com.app.chasquido.core.data.network.session.TokenManager;
import com.app.chasquido.core.domain.managers.TrackingManager;
import com.app.chasquido.core.domain.repositories.CommonRepository;
import com.app.chasquido.core.service.location.LocationProvider;
import com.app.chasquido.modules.orders.domain.repository.OrderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<OrderRepository> repositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<LocationProvider> locationProvider;

  /**
   * Stores the providers without resolving any of them.
   */
  public OrderViewModel_Factory(Provider<OrderRepository> repositoryProvider,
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
  public OrderViewModel get() {
    // Because each parameter has a distinct type, a reordering mistake between this call,
    // newInstance and the constructor shows up as a compile error rather than a silent swap.
    return newInstance(repositoryProvider.get(), commonRepositoryProvider.get(), tokenManagerProvider.get(), trackingManagerProvider.get(), locationProvider.get());
  }

  public static OrderViewModel_Factory create(Provider<OrderRepository> repositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationProvider> locationProvider) {
    return new OrderViewModel_Factory(repositoryProvider, commonRepositoryProvider, tokenManagerProvider, trackingManagerProvider, locationProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the ViewModel without any
   * providers.
   */
  public static OrderViewModel newInstance(OrderRepository repository,
      CommonRepository commonRepository, TokenManager tokenManager, TrackingManager trackingManager,
      LocationProvider locationProvider) {
    return new OrderViewModel(repository, commonRepository, tokenManager, trackingManager, locationProvider);
  }
}
