/*
 * Holds one product line as codigoProducto, descripcion, urlFoto, three Int quantities and a
 * BigDecimal totalRebote, with no logic of its own.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import java.math.BigDecimal

data class ProductoRebotadoResponse(
    val codigoProducto: String,
    val descripcion: String,
    val urlFoto: String,
    val cantidadRebotada: Int,
    val cantidadRebotadaEnPaquetes: Int,
    val cantidadRebotadaSueltas: Int,
    val totalRebote: BigDecimal,
)
