/*
 * Holds one product line as an immutable value in which every field is required, with prices and
 * total kept as BigDecimal for exact decimal amounts.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.response

import java.math.BigDecimal

data class DetallePedidoARefacturarResponse(
    val codigoProducto: String,
    val descripcionProducto: String,
    val unidadMedida: String,
    val cantidad: Int,
    val precioBase: BigDecimal,
    val precioSugerido: BigDecimal,
    val montoTotal: BigDecimal,
    val tipoProducto: String,
)
