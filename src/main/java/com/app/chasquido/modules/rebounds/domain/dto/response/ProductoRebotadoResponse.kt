/*
 * Carries one product line of the rebound report: its identifying code, description, photo URL,
 * rebounded quantities split into packages and loose units, and an exact monetary total.
 */
package com.app.chasquido.modules.rebounds.domain.dto.response

import java.math.BigDecimal

data class ProductoRebotadoResponse(
    val codigoProducto: String,
    val descripcion: String,
    val urlFoto: String,
    val cantidadRebotada: Int,
    val cantidadRebotadaEnPaquetes: Int,
    val cantidadRebotadaSueltas: Int,
    val totalRebote: BigDecimal
)
