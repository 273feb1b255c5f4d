package com.app.chasquido.modules.orderTacking.domain.dto.response

import java.math.BigDecimal

/**
 * The re-invoiced order as the server computes it from the cart, before it is confirmed. Every
 * field defaults to null; toRequest copies it into the confirmation request.
 */
data class PedidoPrevisualizadoResponse(
    val estadoPedido: String? = null,
    val fechaPedido: String? = null,
    val codigoCarrito: String? = null,
    val direccionDespacho: String? = null,
    val codigoApp: String? = null,
    val usuario: String? = null,
    val telefono: String? = null,
    val codigoEmpresa: String? = null,
    val codigoSede: String? = null,
    val codigoAlmacen: String? = null,
    val codigoMesa: String? = null,
    val codigoRuta: String? = null,
    val codigoVendedor: String? = null,
    val codigoCondicionPago: String? = null,
    val codigoTipoDocumento: String? = null,
    val codigoCanal: String? = null,
    val codigoDivision: String? = null,
    val codigoLocalidad: String? = null,
    val codigoCliente: String? = null,
    val codigoListaPrecio: String? = null,
    val codigoLocalCliente: String? = null,
    val totalPedido: BigDecimal? = null,
    val totalDescuento: BigDecimal? = null,
    val totalDescuentoPaqueteVolumen: BigDecimal? = null,
    val totalFlete: BigDecimal? = null,
    val totalIgv: BigDecimal? = null,
    val totalPercepcion: BigDecimal? = null,
    val codigoSupervisor: String? = null,
    val idRelacion: String? = null,
    val latitud: String? = null,
    val longitud: String? = null,
    val batteryLevel: Int? = null,
    val detallePedido: List<DetallePedidoPrevisualizadoResponse>? = null
)
