/*
 * Immutable screen state for a customer's orders, grouped by operation: loading the order list,
 * fetching an order's detail lines, managing a delivery or rebound, and loading rebound reasons,
 * each with its own flags and messages.
 */
package com.app.chasquido.modules.distribution.presentation.state

import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.core.domain.dto.response.MotivoReboteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.PedidosClienteResponse

/**
 * Defaults mean nothing loaded and no errors; fetched details are stored under a String key, and
 * loadingOrderDetailsId marks at most one pending fetch.
 */
data class CustomersOrdersState(
    val isLoading: Boolean = false,
    val customersOrders: PedidosClienteResponse? = null,
    val error: String? = null,
    val orderDetailsMap: Map<String, List<DetallePedidoResponse>> = emptyMap(),
    val loadingOrderDetailsId: String? = null,
    val orderDetailsError: String? = null,
    val validationMessage: String? = null,
    val isManagingDeliveryOrRebound: Boolean = false,
    val manageDeliveryOrReboundError: String?  = null,
    val manageDeliveryOrReboundSuccess: Boolean = false,
    val manageDeliveryOrReboundValidationMessage: String? = null,
    val reboundReasons: List<MotivoReboteResponse> = emptyList(),
    val isLoadingReboundReasons: Boolean = false,
    val reboundReasonsError: String? = null,
    val reboundReasonsValidationMessage: String? = null,
    val successMessage: String? = null
)
