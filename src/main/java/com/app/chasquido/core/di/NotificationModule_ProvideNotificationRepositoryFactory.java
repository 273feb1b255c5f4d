/*
 * Provides NotificationRepository by resolving a NotificationApiService from apiServiceProvider
 * and passing it to NotificationModule.INSTANCE.provideNotificationRepository. Because the service
 * is fetched inside get(), building a repository also runs whatever the service provider needs to
 * build the service.
 */
package com.app.chasquido.core.di;

import com.app.chasquido.core.data.api.NotificationApiService;
import com.app.chasquido.core.domain.repositories.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvideNotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final Provider<NotificationApiService> apiServiceProvider;

  public NotificationModule_ProvideNotificationRepositoryFactory(
      Provider<NotificationApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationRepository get() {
    return provideNotificationRepository(apiServiceProvider.get());
  }

  public static NotificationModule_ProvideNotificationRepositoryFactory create(
      Provider<NotificationApiService> apiServiceProvider) {
    return new NotificationModule_ProvideNotificationRepositoryFactory(apiServiceProvider);
  }

  public static NotificationRepository provideNotificationRepository(
      NotificationApiService apiService) {
    // The module's return value must be non-null; checkNotNullFromProvides throws a
    // NullPointerException otherwise.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideNotificationRepository(apiService));
  }
}
