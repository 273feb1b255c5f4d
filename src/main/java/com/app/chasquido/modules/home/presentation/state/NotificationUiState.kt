/*
 * Immutable string-keyed loading, validation and error maps for notifications, each empty by
 * default.
 */
package com.app.chasquido.modules.home.presentation.state

data class NotificationUiState(
    val loadingStates: Map<String, Boolean> = emptyMap(),
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap(),
)
