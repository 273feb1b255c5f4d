/*
 * Tells Hilt to satisfy requests for OrderTackingRepository with OrderTackingRepositoryImpl, held
 * as one app-wide instance.
 */
package com.app.chasquido.modules.orderTacking.di

import com.app.chasquido.modules.orderTacking.data.repositories.OrderTackingRepositoryImpl
import com.app.chasquido.modules.orderTacking.domain.repository.OrderTackingRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class OrderTackingRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindOrderTackingRepository(
        orderTackingRepositoryImpl: OrderTackingRepositoryImpl
    ): OrderTackingRepository
}
