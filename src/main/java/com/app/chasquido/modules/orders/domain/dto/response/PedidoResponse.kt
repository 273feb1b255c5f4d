/*
 * Holds one order row for display, with every field a non-null String except the total, which is
 * kept as BigDecimal so amounts avoid floating-point rounding.
 */
package com.app.chasquido.modules.orders.domain.dto.response

import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy cover all fourteen constructor fields.
 */
data class PedidoResponse(
    val numeroPedido: String,
    val descripcionCondicionPago: String,
    val nombreCliente: String,
    val direccionDespacho: String,
    val numeroDocumento: String,
    val nombreVendedor: String,
    val fechaEmision: String,
    val montoTotalPedido: BigDecimal,
    val numeroPacking: String,
    val descripcionEstado: String,
    val referencia: String,
    val codigoEstado: String,
    val codigoCliente: String,
    val abreviaturaTipoDocumento: String
)
