/*
 * Groups an order's subtotal, flete amount and total with its detail lines; every property is
 * nullable and defaults to null, so any of them can be left out.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.response

import java.math.BigDecimal

data class PedidoOriginalResponse(
    val subtotal: BigDecimal? = null,
    val montoFlete: BigDecimal? = null,
    val totalPedido: BigDecimal? = null,
    val detallePedido: List<DetallePedidoOriginalResponse>? = null
)
