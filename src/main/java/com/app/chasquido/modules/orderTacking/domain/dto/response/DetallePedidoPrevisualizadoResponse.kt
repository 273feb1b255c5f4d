/*
 * Immutable data holder for one product line of a previewed order: product identity, unit, prices,
 * quantity, discount and tax amounts, and a subtotal.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.response

import java.math.BigDecimal

/**
 * Every property is nullable and defaults to null, so callers can build it with any subset of
 * named arguments; money amounts use BigDecimal to keep exact decimal values.
 */
data class DetallePedidoPrevisualizadoResponse(
    val codigoProducto: String? = null,
    val descripcionProducto: String? = null,
    val unidadMedida: String? = null,
    val precioBase: BigDecimal? = null,
    val precioSugerido: BigDecimal? = null,
    val esBonificacion: Int? = null,
    val urlFoto: String? = null,
    val cantidad: Int? = null,
    val montoDescuentos: BigDecimal? = null,
    val montoDescuentosPorVolumenYPaquete: BigDecimal? = null,
    val porcentajeDescuentosPorVolumenYPaquete: BigDecimal? = null,
    val montoPercepcion: BigDecimal? = null,
    val montoIvap: BigDecimal? = null,
    val montoIsc: BigDecimal? = null,
    val subtotal: BigDecimal? = null
)
