/*
 * Holds the orders screen's immutable state: the paged order list, detail-loading flags, the
 * delivery-or-rebound submission status and the rebound reasons.
 */
package com.app.chasquido.modules.orders.presentation.state

import com.app.chasquido.core.domain.dto.response.MotivoReboteResponse
import com.app.chasquido.modules.orders.domain.dto.response.PedidoResponse

/**
 * loadingOrderDetails holds one key per detail load in progress, so several loads can be tracked
 * at once, and a repeated key is stored only once.
 */
data class OrderState(
    val orders: List<PedidoResponse> = emptyList(),
    val isLoadingOrders: Boolean = false,
    val loadingOrderDetails: Set<String> = emptySet(),
    val currentPage: Int = 0,
    val totalPages: Int = 0,
    val totalElements: Long = 0,
    val isLastPage: Boolean = false,
    val isManagingDeliveryOrRebound: Boolean = false,
    val manageDeliveryOrReboundSuccess: Boolean = false,
    val reboundReasons: List<MotivoReboteResponse> = emptyList(),
    val isLoadingReboundReasons: Boolean = false,
)
