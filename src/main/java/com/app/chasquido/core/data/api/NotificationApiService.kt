/*
 * Declares the Retrofit endpoints for notifications: device registration, listing, detail, count
 * and a test send. Each is a suspend function that returns Response<ApiResponse<T>> for the caller
 * to unwrap.
 */
package com.app.chasquido.core.data.api

import com.app.chasquido.core.domain.dto.request.NotificationRegistrationRequest
import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.home.domain.dto.response.DetalleNotificacionResponse
import com.app.chasquido.modules.home.domain.dto.response.NotificacionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApiService {
    @POST("notificaciones/dispositivos/registro")
    suspend fun registerDevice(
        @Body request: NotificationRegistrationRequest
    ): Response<ApiResponse<Long>>

    /**
     * No user or plate is passed here, so the request carries only the path and the headers the
     * client adds.
     */
    @GET ("notificaciones")
    suspend fun getNotificationsByUserAndPlate(): Response<ApiResponse<List<NotificacionResponse>>>

    @POST ("notificaciones/detalle/{notificacionId}")
    /**
     * The Long notificationId is placed in the path, and the call sends no body.
     */
    suspend fun getNotificationDetail(
        @Path("notificacionId") notificationId: Long,
    ): Response<ApiResponse<DetalleNotificacionResponse>>

    @GET("notificaciones/cantidad")
    suspend fun getNotificationsCount(): Response<ApiResponse<Int>>

    /**
     * The token goes into the path. A null title or message leaves out its titulo or mensaje query
     * parameter.
     */
    @GET("notificaciones/test/{token}")
    suspend fun sendTestNotification(
        @Path("token") token: String,
        @Query("titulo") title: String? = null,
        @Query("mensaje") message: String? = null
    ): Response<ApiResponse<Unit>>
}
