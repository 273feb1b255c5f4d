/*
 * Immutable data holder for what validateDni yields: name parts plus usuario, all non-null
 * strings.
 */
package com.app.chasquido.modules.auth.domain.dto.response

data class DniResponse(
    val dni: String,
    val nombreCompleto: String,
    val apellidoPaterno: String,
    val apellidoMaterno: String,
    val nombres: String,
    val usuario: String,
)
