/*
 * Immutable response holding an order summary, a user and string codes for company, site,
 * warehouse, route, seller, payment condition, channel and pricing, plus its detail lines.
 */
package com.app.chasquido.modules.orders.domain.dto.response

import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoARefacturarResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoResumenResponse

/**
 * All fields are declared non-null and none has a default, so every value must be given.
 */
data class PedidoARefacturarResponse(

    val pedidoResumen: PedidoResumenResponse,
    val usuario: String,
    val codigoEmpresa: String,
    val codigoSede: String,
    val codigoAlmacen: String,
    val codigoMesa: String,
    val codigoRuta: String,
    val codigoVendedor: String,
    val codigoCondicionPago: String,
    val codigoTipoDocumento: String,
    val codigoCanal: String,
    val codigoDivision: String,
    val codigoLocalidad: String,
    val codigoListaPrecio: String,
    val codigoLocalCliente: String,

    val detallePedido: List<DetallePedidoARefacturarResponse>,
)
