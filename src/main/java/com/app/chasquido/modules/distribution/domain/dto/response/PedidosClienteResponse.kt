/*
 * Groups one client's dispatch contact details with that client's orders, reusing the order
 * response type from the orders module.
 */
package com.app.chasquido.modules.distribution.domain.dto.response

import com.app.chasquido.modules.orders.domain.dto.response.PedidoResponse

data class PedidosClienteResponse(
    val codigoCliente: String,
    val nombreCliente: String,
    val telefono: String,
    val direccionDespacho: String,
    val referencia: String,
    val pedidos: List<PedidoResponse>
)
