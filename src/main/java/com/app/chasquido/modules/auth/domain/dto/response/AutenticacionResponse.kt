/*
 * Immutable data holder pairing a token with usuario, dni, nombre, placa and fechaReparto strings.
 */
package com.app.chasquido.modules.auth.domain.dto.response

data class AutenticacionResponse(
    val token: String,
    val usuario: String,
    val dni: String,
    val nombre: String,
    val placa: String,
    val fechaReparto: String
)
