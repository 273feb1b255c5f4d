/*
 * Declares the order data-access contract: one suspending, paged lookup filtered by date, status
 * code and a search type with its term, returning a Result that wraps a page of PedidoResponse.
 */
package com.app.chasquido.modules.orders.domain.repository

import com.app.chasquido.core.domain.dto.response.PageResponse
import com.app.chasquido.modules.orders.domain.dto.response.PedidoResponse
import com.app.chasquido.modules.orders.domain.util.Result

interface OrderRepository {
    /**
     * Must be called from a coroutine or another suspend function.
     */
    suspend fun getOrderTray(
        fechaPedido: String,
        codigoEstado: String,
        tipoBusqueda: String,
        busqueda: String,
        pagina: Int,
        registrosPorPagina: Int
    ): Result<PageResponse<PedidoResponse>>
}
