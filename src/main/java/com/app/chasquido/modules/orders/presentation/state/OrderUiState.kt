/*
 * Immutable screen state holding three dialog visibility flags, a selected order ID and
 * string-keyed maps; every field defaults to false, null or empty, so a no-argument instance shows
 * and selects nothing.
 */
package com.app.chasquido.modules.orders.presentation.state

data class OrderUiState(
    // Dialog states
    val showTrackingWarningDialog: Boolean = false,
    val showConfirmDeliveryDialog: Boolean = false,
    val showReboundDialog: Boolean = false,
    // Order tracking states
    val selectedOrderId: String? = null,
    val actionableOrders: Map<String, Boolean> = emptyMap(),
    val loadingStates: Map<String, Boolean> = emptyMap(),
    val successMessage: String? = null,
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap()
)
