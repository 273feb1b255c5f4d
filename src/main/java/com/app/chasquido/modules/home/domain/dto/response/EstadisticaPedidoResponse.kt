/*
 * Pairs each outcome's order count with its BigDecimal amount, for three outcomes.
 */
package com.app.chasquido.modules.home.domain.dto.response

import java.math.BigDecimal

data class EstadisticaPedidoResponse(
    val pedidosEntregados: Int,
    val montoEntregados: BigDecimal,
    val pedidosRechazados: Int,
    val montoRechazados: BigDecimal,
    val pedidosRefacturados: Int,
    val montoRefacturados: BigDecimal
)
