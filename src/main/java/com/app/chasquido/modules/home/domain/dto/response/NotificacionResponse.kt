/*
 * Immutable notification record linking original and new order numbers to a status and read flag.
 */
package com.app.chasquido.modules.home.domain.dto.response

data class NotificacionResponse(
    val id: Long,
    val numeroPedidoOriginal: String,
    val numeroPedidoNuevo: String,
    val mensaje: String,
    val codigoEstado: String,
    val descripcionEstado: String,
    val leida: Boolean
)
