/*
 * Immutable home screen UI state: three dialog visibility flags, an optional success message, and
 * string-keyed loading, validation and error maps.
 */
package com.app.chasquido.modules.home.presentation.state

/**
 * The defaults mean no dialog is open, nothing is loading and there are no messages.
 */
data class HomeUiState(
    val showChangePlateDialog: Boolean = false,
    val showUserMenuDialog: Boolean = false,
    val showPendingDeliveriesDialog: Boolean = false,
    val loadingStates: Map<String, Boolean> = emptyMap(),
    val successMessage: String? = null,
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap(),
)
