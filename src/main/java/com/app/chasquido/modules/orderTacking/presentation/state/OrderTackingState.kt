/*
 * Holds the rebilling data for one order: the order, edited counts, removed product ids, reasons,
 * preview and result. It is immutable, so each update makes a new instance with copy.
 */
package com.app.chasquido.modules.orderTacking.presentation.state

import com.app.chasquido.modules.orderTacking.domain.dto.response.MotivoRefacturacion
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidosPrevisualizadosResponse
import com.app.chasquido.modules.orders.domain.dto.response.PedidoARefacturarResponse

data class OrderTackingState(
    val orderToBeRebilled: PedidoARefacturarResponse? = null,
    val editedProducts: Map<String, Int> = emptyMap(),
    val removedProductIds: Set<String> = emptySet(),
    val rebillingReasons: List<MotivoRefacturacion>? = null,
    val previewOrder: PedidosPrevisualizadosResponse? = null,
    val rebillOrder: String? = null
)
