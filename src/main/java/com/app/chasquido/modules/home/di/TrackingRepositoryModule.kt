/*
 * Binds the TrackingRepository interface to TrackingRepositoryImpl as one app-wide singleton, so
 * consumers depend only on the interface.
 */
package com.app.chasquido.modules.home.di

import com.app.chasquido.modules.home.data.repositories.TrackingRepositoryImpl
import com.app.chasquido.modules.home.domain.repository.TrackingRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class TrackingRepositoryModule {

    /**
     * Only one binding for TrackingRepository may exist in the graph, or Hilt reports a duplicate.
     */
    @Binds
    @Singleton
    abstract fun bindModalityRepository(modalityRepositoryImpl: TrackingRepositoryImpl): TrackingRepository


}
