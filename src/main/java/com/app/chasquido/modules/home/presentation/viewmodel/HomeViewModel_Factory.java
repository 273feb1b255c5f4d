/*
 * Creates HomeViewModel for Dagger from four providers: home repository, common repository,
 * notification repository and token manager. All four are stored in final fields when the factory
 * is built, usually through create(). get() resolves them in that order and passes the results to
 * newInstance, which forwards them unchanged to the constructor.
 */
package com.app.chasquido.modules.home.presentation.viewmodel;

import com.app.chasquido.core.data.network.session.TokenManager;
import com.app.chasquido.core.domain.repositories.CommonRepository;
import com.app.chasquido.core.domain.repositories.NotificationRepository;
import com.app.chasquido.modules.home.domain.repository.HomeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<CommonRepository> commonRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public HomeViewModel_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public HomeViewModel get() {
    // Every get() asks each provider again, so two view models receive the same repository or
    // token manager only when that provider is scoped to return one object. Otherwise each view
    // model gets its own.
    return newInstance(repositoryProvider.get(), commonRepositoryProvider.get(), notificationRepositoryProvider.get(), tokenManagerProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<HomeRepository> repositoryProvider,
      Provider<CommonRepository> commonRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new HomeViewModel_Factory(repositoryProvider, commonRepositoryProvider, notificationRepositoryProvider, tokenManagerProvider);
  }

  /**
   * Argument order follows HomeViewModel's constructor. All four parameter types differ, so
   * swapping two arguments would not compile.
   */
  public static HomeViewModel newInstance(HomeRepository repository,
      CommonRepository commonRepository, NotificationRepository notificationRepository,
      TokenManager tokenManager) {
    return new HomeViewModel(repository, commonRepository, notificationRepository, tokenManager);
  }
}
