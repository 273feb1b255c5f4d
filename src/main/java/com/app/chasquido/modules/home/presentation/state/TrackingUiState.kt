/*
 * Holds flags for five tracking dialogs, per-operation loading, validation and error entries keyed
 * by string, and one optional success message; every field defaults to false, empty or null.
 */
package com.app.chasquido.modules.home.presentation.state

data class TrackingUiState(
    val showPermissionDialog: Boolean = false,
    val showStartModalityDialog: Boolean = false,
    val showEndModalityDialog: Boolean = false,
    val showStartPauseDialog: Boolean = false,
    val showEndPauseDialog: Boolean = false,

    val loadingStates: Map<String, Boolean> = emptyMap(),
    val successMessage: String? = null,
    val validationMessages: Map<String, String?> = emptyMap(),
    val errorMessages: Map<String, String?> = emptyMap(),
)
