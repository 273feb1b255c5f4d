package com.app.chasquido.modules.distribution.presentation.state

/**
 * Estado de interfaz de usuario para DistributionCenters
 */
data class DistributionUiState(
    val loadingStates: Map<String, Boolean> = emptyMap(),
    val successMessage: String? = null,
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap()
)
