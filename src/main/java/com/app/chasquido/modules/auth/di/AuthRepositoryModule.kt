/*
 * Hilt binding so that injecting AuthRepository yields AuthRepositoryImpl. The @Singleton scope
 * makes every consumer share one instance within the singleton component.
 */
package com.app.chasquido.modules.auth.di

import com.app.chasquido.modules.auth.data.repositories.AuthRepositoryImpl
import com.app.chasquido.modules.auth.domain.repository.AuthRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AuthRepositoryModule {

    @Binds
    @Singleton
    abstract fun bindAuthRepository(authRepositoryImpl: AuthRepositoryImpl): AuthRepository
}
