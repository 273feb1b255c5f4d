package com.app.chasquido.core.di

import com.app.chasquido.core.data.repositories.CommonRepositoryImpl
import com.app.chasquido.core.domain.repositories.CommonRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Módulo de Hilt para repositorios generales.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class CommonRepositoryModule {

    /**
     * Enlace entre la interfaz [CommonRepository] y su implementación [CommonRepositoryImpl].
     */
    @Binds
    @Singleton
    abstract fun bindCommonRepository(
        commonRepositoryImpl: CommonRepositoryImpl
    ): CommonRepository
}
