/*
 * Fills the notificationRepository and tokenManager fields of an existing
 * AppFirebaseMessagingService. injectMembers resolves each dependency from its provider and writes
 * it with the matching static setter. The setters can also be called one at a time, for example
 * with test doubles. Both fields are assigned directly, so neither may be private.
 */
package com.app.chasquido.core.service.notification;

import com.app.chasquido.core.data.network.session.TokenManager;
import com.app.chasquido.core.domain.repositories.NotificationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFirebaseMessagingService_MembersInjector implements MembersInjector<AppFirebaseMessagingService> {
  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public AppFirebaseMessagingService_MembersInjector(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  public static MembersInjector<AppFirebaseMessagingService> create(
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new AppFirebaseMessagingService_MembersInjector(notificationRepositoryProvider, tokenManagerProvider);
  }

  @Override
  public void injectMembers(AppFirebaseMessagingService instance) {
    // The repository is resolved and set before the token manager; if the repository provider
    // throws, tokenManager is never assigned.
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
  }

  public static void injectNotificationRepository(AppFirebaseMessagingService instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }

  public static void injectTokenManager(AppFirebaseMessagingService instance,
      TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }
}
