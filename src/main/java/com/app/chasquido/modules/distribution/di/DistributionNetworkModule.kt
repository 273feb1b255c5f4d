/*
 * Gives Hilt's app-wide graph a distribution API client built from the Retrofit instance that the
 * graph already provides.
 */
package com.app.chasquido.modules.distribution.di

import com.app.chasquido.modules.distribution.data.api.DistributionApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object DistributionNetworkModule {

    @Provides
    @Singleton
    fun provideDistributionApiService(retrofit: Retrofit): DistributionApiService {
        // Retrofit generates the implementation from the interface annotations, and @Singleton
        // keeps one shared client.
        return retrofit.create(DistributionApiService::class.java)
    }
}
