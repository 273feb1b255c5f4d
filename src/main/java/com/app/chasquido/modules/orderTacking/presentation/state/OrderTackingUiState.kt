/*
 * Two dialog flags plus four String-keyed maps for loading, success, validation and error
 * feedback, all empty by default.
 */
package com.app.chasquido.modules.orderTacking.presentation.state

data class OrderTackingUiState(
    val showRebillSuccessDialog: Boolean = false,
    val showConfirmDialog: Boolean = false,
    val loadingStates: Map<String, Boolean> = emptyMap(),
    val successMessages: Map<String, String> = emptyMap(),
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap()
)
