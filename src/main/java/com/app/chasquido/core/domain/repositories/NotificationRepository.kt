/*
 * Declares the suspending notification operations: registering a device token, sending a test
 * push, and reading the notification list, one notification's detail and the count, each wrapped
 * in Result.
 */
package com.app.chasquido.core.domain.repositories

import com.app.chasquido.core.utils.Result
import com.app.chasquido.modules.home.domain.dto.response.DetalleNotificacionResponse
import com.app.chasquido.modules.home.domain.dto.response.NotificacionResponse

interface NotificationRepository {
    suspend fun registerDevice(token: String): Result<Long>
    /**
     * Title and message default to null, so a test can be sent with only the token.
     */
    suspend fun sendTestNotification(
        token: String,
        title: String? = null,
        message: String? = null
    ): Result<Unit>
    /**
     * No user or plate is passed in, so the implementation has to obtain both itself.
     */
    suspend fun getNotificationsByUserAndPlate(): Result<List<NotificacionResponse>>
    suspend fun getNotificationDetail(notificationId: Long): Result<DetalleNotificacionResponse>
    suspend fun getNotificationsCount(): Result<Int>
}
