/*
 * Immutable pause reason with its id, text and app type.
 */
package com.app.chasquido.modules.home.domain.dto.response

data class PauseReasonResponse(
    val id: String,
    val reason: String,
    val appType: String
)
