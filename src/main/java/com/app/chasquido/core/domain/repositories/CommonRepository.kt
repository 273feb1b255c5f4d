/*
 * Declares the suspending data operations for deliveries and orders: fetching pending deliveries
 * for a username and password, an order's status, consolidated status and detail lines, the
 * rebound reasons and the packing numbers, and recording a delivery or rebound. Each operation
 * wraps its outcome in Result.
 */
package com.app.chasquido.core.domain.repositories

import com.app.chasquido.core.domain.dto.request.EntregaReboteRequest
import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.core.domain.dto.response.MotivoReboteResponse
import com.app.chasquido.core.domain.dto.response.RepartoPendiente
import com.app.chasquido.core.utils.Result

interface CommonRepository {
    suspend fun getPendingDeliveries(
        username: String,
        password: String
    ): Result<List<RepartoPendiente>>
    
    suspend fun getOrderConsolidatedStatus(orderId: String): Result<String>
    
    suspend fun getOrderDetail(orderId: String): Result<List<DetallePedidoResponse>>
    
    suspend fun getReboundReasons(): Result<List<MotivoReboteResponse>>
    
    /**
     * fechaReparto defaults to null, so callers may omit the date; what a null date selects is
     * left to the implementation.
     */
    suspend fun getPackingsNumbers(fechaReparto: String? = null): Result<String>

    suspend fun manageDeliveryOrRebound(deliveryOrReboundRequest: EntregaReboteRequest): Result<Boolean>
    
    suspend fun getOrderStatus(orderId: String): Result<String>
}
