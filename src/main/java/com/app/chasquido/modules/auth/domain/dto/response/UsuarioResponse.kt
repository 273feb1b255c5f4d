/*
 * Immutable data holder that validateVerificationCode yields: usuario, nombre and placa strings.
 */
package com.app.chasquido.modules.auth.domain.dto.response

data class UsuarioResponse(
    val usuario: String,
    val nombre: String,
    val placa: String,
)
