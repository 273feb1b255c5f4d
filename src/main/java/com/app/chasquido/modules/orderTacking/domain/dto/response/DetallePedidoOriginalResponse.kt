/*
 * Holds one product line in which every field is nullable and defaults to null, so an instance can
 * be built with any subset of named values.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.response

import java.math.BigDecimal

data class DetallePedidoOriginalResponse(
    val codigoProducto: String? = null,
    val descripcionProducto: String? = null,
    val unidadMedida: String? = null,
    val cantidad: Int? = null,
    val porcentajeDescuento: BigDecimal? = null,
    val montoTotal: BigDecimal? = null,
    val tipoProducto: String? = null
)
