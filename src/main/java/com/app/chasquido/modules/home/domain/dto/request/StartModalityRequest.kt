/*
 * Immutable start-request values: startTime is kept as a plain String, unparsed, beside the
 * numeric position and battery level.
 */
package com.app.chasquido.modules.home.domain.dto.request

data class StartModalityRequest (
    val mode:String,
    val status: String,
    val userCode:String,
    val startLatitude: Double,
    val startLongitude: Double,
    val startTime: String,
    val batteryLevel: Int
)
