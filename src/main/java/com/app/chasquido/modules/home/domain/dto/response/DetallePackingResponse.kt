/*
 * Holds summary figures for one packing, keyed by its number: order counts per outcome, a
 * BigDecimal amount for each count, and a delivered percentage as BigDecimal.
 */
package com.app.chasquido.modules.home.domain.dto.response

import java.math.BigDecimal

data class DetallePackingResponse(
    val numeroPacking: String,

    val totalPedidos: Int,
    val pedidosEntregados: Int,
    val pedidosRechazados: Int,
    val pedidosRefacturados: Int,
    val pedidosPendientes: Int,
    val montoTotal: BigDecimal,
    val montoPendiente: BigDecimal,
    val montoRechazado: BigDecimal,
    val montoRefacturado: BigDecimal,
    val montoEntregado: BigDecimal,
    val porcentajeEntregado: BigDecimal
)
