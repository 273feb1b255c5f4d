/*
 * Immutable pause record nesting its reason; all coordinates and times are nullable, but
 * isFinished is always present.
 */
package com.app.chasquido.modules.home.domain.dto.response

data class PauseResponse(
    val id: String,
    val reason: PauseReasonResponse,
    val userCode: String,
    val startLatitude: Double?,
    val startLongitude: Double?,
    val endLatitude: Double?,
    val endLongitude: Double?,
    val startTime: String?,
    val endTime: String?,
    val isFinished: Boolean
)
