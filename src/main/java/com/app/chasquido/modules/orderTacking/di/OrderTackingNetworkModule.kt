/*
 * Adds order-tracking bindings to the app's singleton graph. Hilt builds the API service from the
 * Retrofit instance already in the graph, and creates one OrderRefacturarStore that is shared
 * app-wide.
 */
package com.app.chasquido.modules.orderTacking.di

import com.app.chasquido.modules.orderTacking.data.api.OrderTackingApiService
import com.app.chasquido.modules.orderTacking.presentation.store.OrderRefacturarStore

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object OrderTackingNetworkModule {

    @Provides
    @Singleton
    fun provideOrderTackingApiService(retrofit: Retrofit): OrderTackingApiService {
        // Retrofit generates the interface implementation. @Singleton makes this run once, so
        // every consumer gets the same proxy.
        return retrofit.create(OrderTackingApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideOrderRefacturarStore(): OrderRefacturarStore {
        // Only this single instance exists in the graph, so any state the store holds is shared by
        // everyone who injects or looks it up.
        return OrderRefacturarStore()
    }
}
