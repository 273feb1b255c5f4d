/*
 * Exposes WorkManager for injection. WorkManager.getInstance returns one process-wide instance, so
 * the @Singleton scope only saves repeated lookups.
 */
package com.app.chasquido.di

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * WorkManager, initialised with ChasquidoApp's configuration (its HiltWorkerFactory).
 */
@Module
@InstallIn(SingletonComponent::class)
object WorkManagerModule {

    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)
}
