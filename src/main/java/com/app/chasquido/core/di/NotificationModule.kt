/*
 * Supplies the notification API service and repository as application-wide singletons. The
 * repository is built by hand around the Retrofit-generated service, so its provider depends on
 * provideNotificationApiService.
 */
package com.app.chasquido.core.di

import android.content.Context
import com.app.chasquido.core.data.api.NotificationApiService
import com.app.chasquido.core.data.repositories.NotificationRepositoryImpl
import com.app.chasquido.core.domain.repositories.NotificationRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Hilt module providing notification-related dependencies
 */
@Module
@InstallIn(SingletonComponent::class)
object NotificationModule {

    /**
     * Retrofit generates the implementation from the NotificationApiService interface, using the
     * shared Retrofit instance.
     */
    @Provides
    @Singleton
    fun provideNotificationApiService(
        @ApplicationContext context: Context,
        retrofit: Retrofit
    ): NotificationApiService = retrofit.create(NotificationApiService::class.java)

    /**
     * Constructs NotificationRepositoryImpl directly rather than through a binding, passing it the
     * singleton API service.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(
        apiService: NotificationApiService
    ): NotificationRepository = NotificationRepositoryImpl(apiService)
}
