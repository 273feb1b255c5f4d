/*
 * Hilt module that builds AuthApiService from the Retrofit in the singleton graph. The Singleton
 * scope makes every injection share one generated client.
 */
package com.app.chasquido.modules.auth.di

import com.app.chasquido.modules.auth.data.api.AuthApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuthNetworkModule {
    @Singleton
    @Provides
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService =
        retrofit.create(AuthApiService::class.java)

}
