package com.app.chasquido.modules.auth.presentation.state

import com.app.chasquido.core.domain.dto.response.RepartoPendiente
import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse
import com.app.chasquido.modules.auth.domain.dto.response.DniResponse
import com.app.chasquido.modules.auth.domain.dto.response.UsuarioResponse

/**
 * Estado principal para el módulo de autenticación
 * Contiene datos de respuesta de la API y estados de operación
 */
data class AuthState(
    // Estados de carga y sesión
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = false,

    // Datos de usuario y respuestas API
    val user: AutenticacionResponse? = null,
    val dniResponse: DniResponse? = null,

    // Estados de operaciones específicas
    val verificationSent: Boolean = false,
    val verificationSuccess: UsuarioResponse? = null,
    val passwordResetSuccess: Boolean = false,
    val registerSuccess: Boolean = false,

    // Datos de negocio
    val pendingDeliveries: List<RepartoPendiente> = emptyList()
)
