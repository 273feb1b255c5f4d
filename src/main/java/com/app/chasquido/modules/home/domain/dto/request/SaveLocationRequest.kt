/*
 * A single location report that ties a GPS fix, speed and status to the user, app, customer,
 * establishment and route codes.
 */
package com.app.chasquido.modules.home.domain.dto.request

data class SaveLocationRequest(
    val latitude: Double,
    val longitude: Double,
    val timestamp: String,
    val userCode: String,
    val routeCodes: List<String>,
    val speed: Double,
    val status: String,
    val codeApp: String,
    val customerCode: String,
    val establishmentCode: String,
    val relationId: String
)
