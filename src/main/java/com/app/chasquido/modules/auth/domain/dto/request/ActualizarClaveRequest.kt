/*
 * Body for actualizarClave, pairing the new key with its verification code.
 */
package com.app.chasquido.modules.auth.domain.dto.request

data class ActualizarClaveRequest(
    val nuevaClave: String,
    val codigoVerificacion: String,
)
