/*
 * Tells Hilt to answer every request for the distribution repository interface with the concrete
 * implementation, using one instance for the application's lifetime.
 */
package com.app.chasquido.modules.distribution.di

import com.app.chasquido.modules.distribution.data.repositories.DistributionRepositoryImpl
import com.app.chasquido.modules.distribution.domain.repository.DistributionRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DistributionRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindDistributionRepository(
        distributionRepositoryImpl: DistributionRepositoryImpl
    ): DistributionRepository
}
