/*
 * Holds one immutable snapshot of a customers-orders screen: three dialog flags, a selected order
 * id, a success message and string-keyed maps of flags and messages.
 */
package com.app.chasquido.modules.distribution.presentation.state

/**
 * Every field defaults to false, null or empty, so the no-argument constructor gives a blank
 * starting state; updates need a new instance, for example via copy.
 */
data class CustomersOrdersUiState(
    val showConfirmDeliveryDialog: Boolean = false,
    val showReboundDialog: Boolean = false,
    val showTrackingWarningDialog: Boolean = false,
    val selectedOrderId: String? = null,
    val actionableOrders: Map<String, Boolean> = emptyMap(),
    val loadingStates: Map<String, Boolean> = emptyMap(),
    val successMessage: String? = null,
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap()
)
