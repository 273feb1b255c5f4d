/*
 * Tells Hilt to satisfy every HomeRepository request with HomeRepositoryImpl, shared as one
 * app-wide instance.
 */
package com.app.chasquido.modules.home.di

import com.app.chasquido.modules.home.data.repositories.HomeRepositoryImpl
import com.app.chasquido.modules.home.domain.repository.HomeRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class HomeRepositoryModule {
    
    @Binds
    @Singleton
    abstract fun bindHomeRepository(
        homeRepositoryImpl: HomeRepositoryImpl
    ): HomeRepository
}
