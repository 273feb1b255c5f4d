/*
 * Holds an immutable list of notification responses, which is empty by default.
 */
package com.app.chasquido.modules.home.presentation.state

import com.app.chasquido.modules.home.domain.dto.response.NotificacionResponse

data class NotificationState(
    val notifications: List<NotificacionResponse> = emptyList()
)
