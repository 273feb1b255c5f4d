/*
 * Shared sign-in body: only credencial is required, and the other fields default to null.
 */
package com.app.chasquido.modules.auth.domain.dto.request

data class AutenticacionRequest(
    val credencial: String,
    val clave: String? = null,
    val codigoVerificacion: String? = null,
    val fechaReparto: String? = null,
    val numeroPlaca: String? = null,
)
