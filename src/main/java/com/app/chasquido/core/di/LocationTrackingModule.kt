/*
 * Registers location and battery providers in Hilt's application-wide component. Each is built
 * from the application Context, so every injection point shares one instance.
 */
package com.app.chasquido.core.di

import android.content.Context
import com.app.chasquido.core.service.location.BatteryProvider
import com.app.chasquido.core.service.location.LocationProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Módulo Hilt para el tracking de ubicación (ubicación y batería).
 */
@Module
@InstallIn(SingletonComponent::class)
object LocationTrackingModule {

    /**
     * Singleton scope means every injection reuses this one LocationProvider.
     */
    @Provides
    @Singleton
    fun provideLocationProvider(
        @ApplicationContext context: Context
    ): LocationProvider = LocationProvider(context)

    /**
     * This follows the same pattern for a single shared BatteryProvider.
     */
    @Provides
    @Singleton
    fun provideBatteryProvider(
        @ApplicationContext context: Context
    ): BatteryProvider = BatteryProvider(context)
}
