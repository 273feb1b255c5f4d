/*
 * Tells Hilt to satisfy every ReboundRepository request with ReboundRepositoryImpl, so callers
 * depend only on the domain interface.
 */
package com.app.chasquido.modules.rebounds.di

import com.app.chasquido.modules.rebounds.data.repositories.ReboundRepositoryImpl
import com.app.chasquido.modules.rebounds.domain.repository.ReboundRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class ReboundRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindReboundRepository(
        reboundRepositoryImpl: ReboundRepositoryImpl
    ): ReboundRepository
}
