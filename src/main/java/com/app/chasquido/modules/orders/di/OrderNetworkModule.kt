/*
 * Exposes the order API client to Hilt's application-wide graph, generated from the Retrofit
 * instance that graph already supplies.
 */
package com.app.chasquido.modules.orders.di

import com.app.chasquido.modules.orders.data.api.OrderApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object OrderNetworkModule {

    /**
     * Singleton scope builds the Retrofit proxy only once per application.
     */
    @Provides
    @Singleton
    fun provideOrderApiService(retrofit: Retrofit): OrderApiService =
        retrofit.create(OrderApiService::class.java)
}
