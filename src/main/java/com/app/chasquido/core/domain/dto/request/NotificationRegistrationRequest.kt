package com.app.chasquido.core.domain.dto.request

/**
 * Request DTO for notification token registration
 */
data class NotificationRegistrationRequest(
    /** FCM notification token */
    val tokenFCM: String,
    /** Platform identifier */
    val plataforma: String = "ANDROID"
)
