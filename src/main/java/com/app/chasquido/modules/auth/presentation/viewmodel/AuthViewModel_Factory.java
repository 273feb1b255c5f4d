/*
 * Builds AuthViewModel instances for Dagger from four dependencies: an AuthRepository, a
 * NotificationRepository, a CommonRepository and a TokenManager. The constructor stores one
 * Provider for each of them. Every get() call asks each provider again and passes the results to
 * newInstance, which calls the view model constructor. How the providers are scoped therefore
 * decides whether the dependencies are shared or fresh. create() wraps the providers, and
 * newInstance serves callers that already hold resolved dependencies.
 */
package com.app.chasquido.modules.auth.presentation.viewmodel;

import com.app.chasquido.core.data.network.session.TokenManager;
import com.app.chasquido.core.domain.repositories.CommonRepository;
import com.app.chasquido.core.domain.repositories.NotificationRepository;
import com.app.chasquido.modules.auth.domain.repository.AuthRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public AuthViewModel get() {
    // Each call yields a new AuthViewModel, and the providers are read in constructor parameter
    // order: auth, notification, common, then token manager.
    return newInstance(authRepositoryProvider.get(), notificationRepositoryProvider.get(), commonRepositoryProvider.get(), tokenManagerProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, notificationRepositoryProvider, commonRepositoryProvider, tokenManagerProvider);
  }

  /**
   * Skips the providers entirely, so no lookup happens when the caller already holds all four
   * dependencies.
   */
  public static AuthViewModel newInstance(AuthRepository authRepository,
      NotificationRepository notificationRepository, CommonRepository commonRepository,
      TokenManager tokenManager) {
    return new AuthViewModel(authRepository, notificationRepository, commonRepository, tokenManager);
  }
}
