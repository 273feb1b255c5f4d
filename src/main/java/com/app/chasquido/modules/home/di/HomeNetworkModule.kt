/*
 * Builds the home API client from the unqualified Retrofit binding and exposes it app-wide through
 * Hilt.
 */
package com.app.chasquido.modules.home.di

import com.app.chasquido.modules.home.data.api.HomeApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object HomeNetworkModule {
    @Provides
    @Singleton
    fun provideHomeApiService(retrofit: Retrofit): HomeApiService {
        // Retrofit generates the interface implementation here, and @Singleton keeps a single
        // instance.
        return retrofit.create(HomeApiService::class.java)
    }
}
