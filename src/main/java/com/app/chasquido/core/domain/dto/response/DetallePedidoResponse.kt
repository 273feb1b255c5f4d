package com.app.chasquido.core.domain.dto.response

import java.math.BigDecimal

/**
 * DTO con los datos completos del detalle de un pedido.
 */
data class DetallePedidoResponse (
    val codigoProducto: String,
    val descripcionProducto: String,
    val unidadMedida: String,
    val precioSugerido: BigDecimal,
    val precioBase: BigDecimal,
    val tipoArticulo: String,
    val cantidad: Int,
    val subtotal: BigDecimal,
    val secuencia: Int,
    val urlFoto: String,
    val stockDisponible: Int
)
