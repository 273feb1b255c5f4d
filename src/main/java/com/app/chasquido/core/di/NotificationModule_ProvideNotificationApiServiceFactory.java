/*
 * Builds NotificationApiService from a Context and a Retrofit, both drawn from providers, by
 * delegating to NotificationModule.INSTANCE.provideNotificationApiService. The constructor and
 * create() only store the providers, so neither dependency is resolved until get() runs, and get()
 * resolves both again on every call.
 */
package com.app.chasquido.core.di;

import android.content.Context;

import com.app.chasquido.core.data.api.NotificationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NotificationModule_ProvideNotificationApiServiceFactory implements Factory<NotificationApiService> {
  private final Provider<Context> contextProvider;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationModule_ProvideNotificationApiServiceFactory(Provider<Context> contextProvider,
      Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationApiService get() {
    // Context is fetched before Retrofit, matching the module method's parameter order.
    return provideNotificationApiService(contextProvider.get(), retrofitProvider.get());
  }

  public static NotificationModule_ProvideNotificationApiServiceFactory create(
      Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider) {
    return new NotificationModule_ProvideNotificationApiServiceFactory(contextProvider, retrofitProvider);
  }

  public static NotificationApiService provideNotificationApiService(Context context,
      Retrofit retrofit) {
    // A null result from the module raises a NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(NotificationModule.INSTANCE.provideNotificationApiService(context, retrofit));
  }
}
