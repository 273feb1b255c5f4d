/*
 * Per-item request status in string-keyed maps, so several items can load or fail independently,
 * plus one shared success message.
 */
package com.app.chasquido.modules.home.presentation.state

data class PackingDetailUiState(
    // {claveDetalle -> cargando?}
    val loadingStates: Map<String, Boolean> = emptyMap(),
    val successMessage: String? = null,
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap()
)
