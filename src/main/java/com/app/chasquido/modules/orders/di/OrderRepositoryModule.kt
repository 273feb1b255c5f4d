/*
 * Binds OrderRepositoryImpl as the application-wide singleton behind every OrderRepository
 * injection.
 */
package com.app.chasquido.modules.orders.di

import com.app.chasquido.modules.orders.data.repositories.OrderRepositoryImpl
import com.app.chasquido.modules.orders.domain.repository.OrderRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class OrderRepositoryModule {

    /**
     * Declaration only: Dagger reads the parameter type to make the binding, so
     * OrderRepositoryImpl must itself be injectable.
     */
    @Binds
    @Singleton
    abstract fun bindOrderRepository(
        orderRepositoryImpl: OrderRepositoryImpl
    ): OrderRepository
}
