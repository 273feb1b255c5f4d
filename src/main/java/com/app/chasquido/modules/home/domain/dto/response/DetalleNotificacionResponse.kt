/*
 * Immutable holder of eleven non-null String fields for a notification detail; the data class
 * supplies equals, hashCode, copy and toString.
 */
package com.app.chasquido.modules.home.domain.dto.response

data class DetalleNotificacionResponse(
    val nombreCliente: String,
    val codigoCliente: String,
    val codigoLocal: String,
    val direccionDespacho: String,
    val fechaRefacturacion: String,
    val numeroPedidoOriginal: String,
    val numeroPedidoNuevo: String,
    val mensaje: String,
    val codigoEstado: String,
    val descripcionEstado: String,
    val usuario: String,
)
