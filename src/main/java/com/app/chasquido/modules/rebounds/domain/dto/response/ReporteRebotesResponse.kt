/*
 * Holds the rebound report's summary counts, its total loss as an exact BigDecimal, and the
 * per-product breakdown.
 */
package com.app.chasquido.modules.rebounds.domain.dto.response

import java.math.BigDecimal

data class ReporteRebotesResponse(
    val totalBultos: Int,
    val pedidosRebotados: Int,
    val pedidosRefacturados: Int,
    val totalPerdida: BigDecimal,
    val productosRebotados: List<ProductoRebotadoResponse>
)
