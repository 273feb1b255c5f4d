package com.app.chasquido.modules.rebounds.presentation.state

/**
 * Holds String-keyed loading flags, validation messages and error messages plus one optional
 * success message; all default to empty or null.
 */
data class ReboundUiState(

    val loadingStates: Map<String, Boolean> = emptyMap(),

    val successMessage : String? = null,

    val validationMessages: Map<String, String> = emptyMap(),

    val errorMessages: Map<String, String> = emptyMap()
)
