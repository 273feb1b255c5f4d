package com.app.chasquido.core.di

import com.app.chasquido.core.data.api.CommonApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Módulo de dependencias para servicios comunes por ejemplo: CommonApiService, etc.
 */
@Module
@InstallIn(SingletonComponent::class)
object CommonNetworkModule {
    /**
     * Proporciona el servicio de API común.
     */
    @Provides
    @Singleton
    fun provideCommonApiService(retrofit: Retrofit): CommonApiService {
        // Retrofit builds an implementation of the interface, and @Singleton means it is created
        // once and shared across the whole app.
        return retrofit.create(CommonApiService::class.java)
    }
}
