/*
 * Supplies CommonApiService by pulling a Retrofit from retrofitProvider and handing it to
 * CommonNetworkModule.INSTANCE.provideCommonApiService. get() does this on every call. The static
 * provideCommonApiService lets a caller that already holds a Retrofit skip the factory and the
 * provider.
 */
package com.app.chasquido.core.di;

import com.app.chasquido.core.data.api.CommonApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommonNetworkModule_ProvideCommonApiServiceFactory implements Factory<CommonApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public CommonNetworkModule_ProvideCommonApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommonApiService get() {
    return provideCommonApiService(retrofitProvider.get());
  }

  public static CommonNetworkModule_ProvideCommonApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CommonNetworkModule_ProvideCommonApiServiceFactory(retrofitProvider);
  }

  public static CommonApiService provideCommonApiService(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null service never reaches the code that asked for one.
    return Preconditions.checkNotNullFromProvides(CommonNetworkModule.INSTANCE.provideCommonApiService(retrofit));
  }
}
