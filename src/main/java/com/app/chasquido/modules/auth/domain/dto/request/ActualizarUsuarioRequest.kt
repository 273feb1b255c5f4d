/*
 * Body posted by registrarUsuario; all five fields are non-null strings.
 */
package com.app.chasquido.modules.auth.domain.dto.request

data class ActualizarUsuarioRequest(
    val dni: String,
    val nombre: String,
    val usuario: String,
    val telefono: String,
    val clave: String,
)
