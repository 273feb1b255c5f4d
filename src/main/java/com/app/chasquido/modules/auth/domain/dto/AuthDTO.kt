/*
 * Session data that toAuthDTO fills from an AutenticacionResponse.
 */
package com.app.chasquido.modules.auth.domain.dto

data class AuthDTO(
    val token: String,
    val usuario: String,
    val nombre: String,
    val placa: String,
)
