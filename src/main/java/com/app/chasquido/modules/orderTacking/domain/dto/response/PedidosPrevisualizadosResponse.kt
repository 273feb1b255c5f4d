/*
 * Pairs an order as it stood with its recalculated preview.
 */
package com.app.chasquido.modules.orderTacking.domain.dto.response

data class PedidosPrevisualizadosResponse(
    val pedidoOriginal: PedidoOriginalResponse,
    val pedidoPrevisualizado: PedidoPrevisualizadoResponse
)
