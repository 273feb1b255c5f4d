package com.app.chasquido.core.data.network.session

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manejador de expiración de token para la aplicación.
 * Se encarga de cerrar la sesión cuando el token expira.
 */
@HiltViewModel
class TokenExpirationHandler @Inject constructor(
    private val tokenManager: TokenManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    companion object {
        private const val TAG = "TokenExpirationHandler"
    }

    private val _tokenExpired = MutableStateFlow(false)
    val tokenExpired: StateFlow<Boolean> = _tokenExpired.asStateFlow()

    /**
     * Notifica que el token ha expirado y cierra la sesión
     */
    fun notifyTokenExpired() {
        Log.w(TAG, "Token expirado, iniciando proceso de logout")

        viewModelScope.launch {
            // Limpiar la sesión
            tokenManager.clearSession()

            // Actualizar el estado para notificar a la UI
            _tokenExpired.value = true

            // Mostrar notificación al usuario
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    context,
                    "Tu sesión ha expirado. Por favor inicia sesión nuevamente.",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * Reinicia el estado de expiración del token
     */
    fun resetTokenExpiredState() {
        _tokenExpired.value = false
        Log.d(TAG, "Estado de token expirado reiniciado")
    }
}
