package com.app.chasquido.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * Módulo de Hilt para proveer DataStore como Singleton
 * → DataStore debe ser Singleton (una sola instancia por archivo)
 */
@Module
object DataStoreModule {

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
        // The application context lets the singleton outlive any Activity without holding one.
        return context.getDataStore()
    }
}
