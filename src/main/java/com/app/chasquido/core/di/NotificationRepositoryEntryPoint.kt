/*
 * Lets code that Hilt cannot inject obtain the singleton NotificationRepository from the
 * application component through EntryPoints.
 */
package com.app.chasquido.core.di

import com.app.chasquido.core.domain.repositories.NotificationRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationRepositoryEntryPoint {
    fun notificationRepository(): NotificationRepository
}
