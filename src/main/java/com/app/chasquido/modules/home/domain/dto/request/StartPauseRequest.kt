/*
 * Immutable pause-start values: coordinates are Doubles and startTime is an unparsed String.
 */
package com.app.chasquido.modules.home.domain.dto.request

data class StartPauseRequest(
    val pauseReasonId: String,
    val userCode:String,
    val startLatitude: Double,
    val startLongitude: Double,
    val startTime: String
)
