/*
 * Exposes the rebound API to Hilt's singleton graph. It builds the client from whatever Retrofit
 * instance the graph supplies, so every injection point shares it.
 */
package com.app.chasquido.modules.rebounds.di

import com.app.chasquido.modules.rebounds.data.api.ReboundApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ReboundNetworkModule {

    @Provides
    @Singleton
    fun provideReboundApiService(retrofit: Retrofit): ReboundApiService {
        // Retrofit generates this interface's implementation at runtime from its annotations, and
        // @Singleton keeps one such proxy per application component.
        return retrofit.create(ReboundApiService::class.java)
    }
}
