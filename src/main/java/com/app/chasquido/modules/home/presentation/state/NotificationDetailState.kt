/*
 * Immutable state for loading one notification detail: a loading flag, a single validation or
 * error message, and the detail response.
 */
package com.app.chasquido.modules.home.presentation.state

import com.app.chasquido.modules.home.domain.dto.response.DetalleNotificacionResponse

data class NotificationDetailState(
    val isLoading: Boolean = false,
    val validationMessage: String? = null,
    val error: String? = null,
    val notificationDetail: DetalleNotificacionResponse? = null
)
