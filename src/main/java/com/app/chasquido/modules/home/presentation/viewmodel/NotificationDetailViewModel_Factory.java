/*
 * Creates NotificationDetailViewModel for Dagger. It stores a NotificationRepository provider,
 * resolves it on each get(), and passes the repository to the constructor through newInstance.
 */
package com.app.chasquido.modules.home.presentation.viewmodel;

import com.app.chasquido.core.domain.repositories.NotificationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationDetailViewModel_Factory implements Factory<NotificationDetailViewModel> {
  private final Provider<NotificationRepository> repositoryProvider;

  public NotificationDetailViewModel_Factory(Provider<NotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationDetailViewModel get() {
    // The provider is resolved anew on each call, so view models share a repository only when that
    // provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static NotificationDetailViewModel_Factory create(
      Provider<NotificationRepository> repositoryProvider) {
    return new NotificationDetailViewModel_Factory(repositoryProvider);
  }

  /**
   * Static path that needs no provider, for a caller that already holds a repository.
   */
  public static NotificationDetailViewModel newInstance(NotificationRepository repository) {
    return new NotificationDetailViewModel(repository);
  }
}
