package com.app.chasquido.modules.auth.presentation.state

/**
 * Estado específico para el manejo de la interfaz de usuario
 * Contiene información de UI como diálogos, mensajes y estados de carga específicos
 */
data class AuthUiState(
    // Información de navegación y contexto
    val currentOrigin: String = "",

    // Estados de UI específicos
    val showPendingDeliveriesDialog: Boolean = false,

    // Estados de carga por operación
    val loadingStates: Map<String, Boolean> = emptyMap(),

    // Mensajes y feedback UI
    val successMessage: String? = null,
    val validationMessages: Map<String, String> = emptyMap(),
    val errorMessages: Map<String, String> = emptyMap()
)
