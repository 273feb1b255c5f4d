/*
 * Body sent to end a work modality, carrying the closing position and time.
 */
package com.app.chasquido.modules.home.domain.dto.request

data class EndModalityRequest(
    val status: String,
    val userCode: String,
    val endLatitude: Double,
    val endLongitude: Double,
    val endTime: String
)
