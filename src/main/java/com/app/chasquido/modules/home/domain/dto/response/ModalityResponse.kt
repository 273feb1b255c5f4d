/*
 * Describes one mode entry for a user code, where start and end coordinates and times can be null.
 */
package com.app.chasquido.modules.home.domain.dto.response

data class ModalityResponse(
    val id: String,
    val mode: String,
    val status: String,
    val userCode: String,

    val startLatitude: Double?,
    val startLongitude: Double?,
    val endLatitude: Double?,
    val endLongitude: Double?,

    val startTime: String?,
    val endTime: String?
)
