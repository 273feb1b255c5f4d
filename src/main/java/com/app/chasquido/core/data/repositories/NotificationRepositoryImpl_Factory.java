/*
 * Supplies NotificationRepositoryImpl to Dagger: the stored NotificationApiService provider is
 * read on every get() and its result handed to the constructor through newInstance.
 */
package com.app.chasquido.core.data.repositories;

import com.app.chasquido.core.data.api.NotificationApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepositoryImpl_Factory implements Factory<NotificationRepositoryImpl> {
  private final Provider<NotificationApiService> apiServiceProvider;

  public NotificationRepositoryImpl_Factory(Provider<NotificationApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public NotificationRepositoryImpl get() {
    // A new repository object is built on each call; the factory keeps no instance between calls.
    return newInstance(apiServiceProvider.get());
  }

  public static NotificationRepositoryImpl_Factory create(
      Provider<NotificationApiService> apiServiceProvider) {
    return new NotificationRepositoryImpl_Factory(apiServiceProvider);
  }

  /**
   * Lets callers that already have the API service skip the provider entirely.
   */
  public static NotificationRepositoryImpl newInstance(NotificationApiService apiService) {
    return new NotificationRepositoryImpl(apiService);
  }
}
