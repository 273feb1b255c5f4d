/*
 * Creates the tracking API client from the Retrofit binding named "trackingRetrofit" rather than
 * the unqualified one the home API uses.
 */
package com.app.chasquido.modules.home.di

import com.app.chasquido.modules.home.data.api.TrackingApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TrackingNetworkModule {

    @Provides
    @Singleton
    fun provideModalityApiService(@Named("trackingRetrofit") retrofit: Retrofit): TrackingApiService {
        return retrofit.create(TrackingApiService::class.java)
    }

}
