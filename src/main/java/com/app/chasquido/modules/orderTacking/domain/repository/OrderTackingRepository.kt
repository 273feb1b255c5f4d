/*
 * Declares suspending data operations for re-billing an order, each wrapping its outcome in
 * Result. The types chain together: previewOrderToBeRebilled yields a pair whose previewed order,
 * once mapped with toRequest, is the request that rebillOrder accepts.
 */
package com.app.chasquido.modules.orderTacking.domain.repository

import com.app.chasquido.modules.orderTacking.domain.dto.request.CARRITO
import com.app.chasquido.modules.orderTacking.domain.dto.request.PedidoPrevisualizadoRequest
import com.app.chasquido.modules.orderTacking.domain.dto.response.MotivoRefacturacion
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidosPrevisualizadosResponse
import com.app.chasquido.modules.orderTacking.domain.util.Result
import com.app.chasquido.modules.orders.domain.dto.response.PedidoARefacturarResponse

interface OrderTackingRepository {
    suspend fun getRebillingReasons(): Result<List<MotivoRefacturacion>>
    suspend fun getOrderToBeRebilled(numeroPedido:String): Result<PedidoARefacturarResponse>
    /**
     * Takes a CARRITO and returns the original order and its previewed version together.
     */
    suspend fun previewOrderToBeRebilled(carrito: CARRITO): Result<PedidosPrevisualizadosResponse>
    suspend fun rebillOrder(orderToRebill: PedidoPrevisualizadoRequest): Result<String>
}
