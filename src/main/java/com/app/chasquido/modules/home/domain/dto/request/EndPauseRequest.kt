package com.app.chasquido.modules.home.domain.dto.request

/**
 * Request para finalizar pausa
 */
data class EndPauseRequest(
    val userCode: String,
    val endLatitude: Double,
    val endLongitude: Double,
    val endTime: String
)
