/*
 * Pairs a credential with a verification code; both are non-null.
 */
package com.app.chasquido.modules.auth.domain.dto.request

data class VerificacionAutenticacionRequest(
    val credencial: String,
    val codigoVerificacion: String,
)
