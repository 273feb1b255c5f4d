/*
 * Holds the customer and order identifiers plus the dispatch address that summarize one order.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.response

data class PedidoResumenResponse(
    val codigoCliente: String,
    val nombreCliente: String,
    val numeroPedido: String,
    val numeroDocumento: String,
    val direccionDespacho: String
)
