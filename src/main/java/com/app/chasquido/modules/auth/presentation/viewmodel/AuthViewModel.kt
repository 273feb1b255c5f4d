/*
 * Drives the sign-in, phone verification, password reset, DNI check, registration and
 * pending-deliveries screens by calling repositories and publishing results through two
 * StateFlows. The state flow holds outcomes such as the logged-in user, success flags and fetched
 * data. The uiState flow holds loading flags plus error and validation messages keyed by operation
 * name, one success message and dialog visibility. Each public operation runs in viewModelScope in
 * the same order: mark its key loading, drop its old error, reset its outcome field, await the
 * repository, then branch on the Result. Both login paths store the session in TokenManager before
 * starting push-device registration.
 */
package com.app.chasquido.modules.auth.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.domain.repositories.CommonRepository
import com.app.chasquido.core.domain.repositories.NotificationRepository
import com.app.chasquido.modules.auth.domain.repository.AuthRepository
import com.app.chasquido.modules.auth.domain.util.Result
import com.app.chasquido.modules.auth.presentation.state.AuthState
import com.app.chasquido.modules.auth.presentation.state.AuthUiState
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Operation keys are string literals repeated at each use: "LOGIN", "PHONE_VERIFICATION",
 * "PHONE_LOGIN", "VERIFICATION_CODE", "PASSWORD_RESET", "DNI_VALIDATION", "REGISTER",
 * "PENDING_DELIVERIES". A key the UI reads must match one of these exactly.
 */
@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val notificationRepository: NotificationRepository,
    private val commonRepository: CommonRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    /**
     * Outcome state. Each operation resets only its own field before calling the repository, so
     * the UI can tell a fresh result from a leftover one.
     */
    private val _state = MutableStateFlow(AuthState())
    val state: StateFlow<AuthState> = _state.asStateFlow()

    /**
     * UI feedback state shared by every operation. Entries for different keys live in the same
     * maps, so several operations can show loading or errors at once.
     */
    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    /**
     * Held in a plain field rather than a flow, so changing it notifies no collector. It lives as
     * long as the ViewModel and is the empty string until set.
     */
    private var tempVerificationCode: String = ""

    fun setTempVerificationCode(code: String) {
        tempVerificationCode = code
    }

    /**
     * Returns whatever was last set, or the empty string if nothing has been stored yet.
     */
    fun getTempVerificationCode(): String = tempVerificationCode

    // Registro del token FCM (Firebase Cloud Messaging)
    private fun registerFcmTokenIfNeeded() {
        // Launched as a separate coroutine that the login methods do not wait for. A login already
        // counts as finished while this registration is still running.
        viewModelScope.launch {
            try {
                // Verificar si ya tenemos un token FCM guardado
                val existingToken = tokenManager.getFcmToken()
                // Both null and the empty string count as "no saved token", so both fall through
                // to fetching a fresh token from Firebase.
                if (!existingToken.isNullOrEmpty()) {
                    // Si tenemos un token, lo registramos con el servicio
                    val result = notificationRepository.registerDevice(existingToken)
                    // The notification repository returns the core.utils Result type, not the auth
                    // Result imported above. Any variant other than Success or Error is ignored
                    // without logging.
                    if (result is com.app.chasquido.core.utils.Result.Success) {
                        Log.d("AuthViewModel", "FCM token registrado correctamente")
                    } else if (result is com.app.chasquido.core.utils.Result.Error) {
                        Log.e("AuthViewModel", "Error al registrar FCM token: ${result.message}")
                    }
                } else {
                    // Si no tenemos un token, lo obtenemos de Firebase
                    try {
                        // Tasks.await blocks the calling thread until the Firebase token task
                        // completes, and it rethrows a task failure as an exception. The inner
                        // catch handles that exception.
                        val newToken = Tasks.await(FirebaseMessaging.getInstance().token)
                        // The token is saved before registration is attempted. If registerDevice
                        // then fails, the next call finds a saved token and takes the first branch
                        // instead of fetching again.
                        tokenManager.saveFcmToken(newToken!!)
                        
                        // Registrar el nuevo token
                        notificationRepository.registerDevice(newToken)
                        
                        // The registerDevice result on this path is not inspected. This message is
                        // logged whenever no exception was thrown.
                        Log.d("AuthViewModel", "Nuevo FCM token obtenido y registrado")
                    } catch (e: Exception) {
                        Log.e("AuthViewModel", "Error al obtener nuevo FCM token", e)
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from getFcmToken or from registerDevice on the existing-token
                // path. Errors here only reach the log and never touch either state flow.
                Log.e("AuthViewModel", "Error en registro de FCM token", e)
            }
        }
    }

    fun login(username: String, password: String, numeroPlaca: String, fechaReparto: String) {
        // Only the LOGIN error entry is cleared at the start. A validation message left under
        // LOGIN stays until clearValidationMessage or clearAllValidationMessages runs.
        viewModelScope.launch {
            // Limpiar mensajes anteriores
            _uiState.update { currentState ->
                currentState.copy(
                    loadingStates = currentState.loadingStates + ("LOGIN" to true),
                    errorMessages = currentState.errorMessages - "LOGIN"
                )
            }
            // Clears any previous session, so while the request is in flight isLoggedIn is false
            // even if an earlier login succeeded.
            _state.update { it.copy(isLoggedIn = false, user = null) }

            // The when is exhaustive over the auth Result. Loading is not expected from a suspend
            // call that returns once, so it changes nothing and leaves LOGIN marked as loading.
            when (val result = authRepository.login(username, password, numeroPlaca, fechaReparto)) {
                is Result.Success -> {
                    // Guardar el token y datos de usuario
                    tokenManager.saveToken(result.data.token)
                    // Token and user info are persisted before either flow reports success. A
                    // screen that reacts to isLoggedIn can therefore already read them from
                    // TokenManager.
                    tokenManager.saveUserInfo(result.data.nombre, result.data.usuario, result.data.placa, result.data.dni, result.data.fechaReparto)
                    
                    // Map plus a pair replaces the value for an existing key. For example,
                    // {LOGIN=true, REGISTER=true} + (LOGIN to false) gives {LOGIN=false,
                    // REGISTER=true}. A successful login also hides the pending-deliveries dialog.
                    _uiState.update { currentState ->
                        currentState.copy(
                            showPendingDeliveriesDialog = false, 
                            loadingStates = currentState.loadingStates + ("LOGIN" to false),
                            successMessage = "Bienvenido ${result.data.nombre}"
                        )
                    }
                    // On this path uiState is updated before state, so a collector may see LOGIN
                    // loading false just before isLoggedIn turns true.
                    _state.update { 
                        it.copy(
                            isLoggedIn = true, 
                            user = result.data
                        )
                    }
                    
                    // Registrar el token FCM después del login exitoso
                    registerFcmTokenIfNeeded()
                }
                is Result.Error -> {
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("LOGIN" to false),
                            errorMessages = currentState.errorMessages + ("LOGIN" to result.message)
                        )
                    }
                }
                is Result.ValidationMessage -> {
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("LOGIN" to false),
                            validationMessages = currentState.validationMessages + ("LOGIN" to result.message)
                        )
                    }
                }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Follows the same loading, reset, call and branch order as login, under the
     * PHONE_VERIFICATION key.
     */
    fun sendPhoneVerificationCode(phoneNumber: String) {
        viewModelScope.launch {
             _uiState.update { currentState ->
                currentState.copy(
                    loadingStates = currentState.loadingStates +("PHONE_VERIFICATION" to true),
                    errorMessages = currentState.errorMessages - "PHONE_VERIFICATION"
                )
            }
            // Resets the flag to false so that a true from an earlier request cannot be read as
            // the answer to this one.
            _state.update { it.copy(verificationSent = false) }

            when (val result = authRepository.sendPhoneVerificationCode(phoneNumber)) {
                is Result.Success -> {
                    // Stores the returned flag as is. A Success carrying false still shows the
                    // "code sent" success message while verificationSent stays false.
                    _state.update { it.copy(verificationSent = result.data) }
                    _uiState.update { currentState ->
                        currentState.copy(
                             loadingStates = currentState.loadingStates + ("PHONE_VERIFICATION" to false),
                            successMessage = "Código de verificación enviado a $phoneNumber"
                        )
                    }
                }
                is Result.Error -> _uiState.update { currentState -> 
                    currentState.copy(
                        loadingStates=currentState.loadingStates + ("PHONE_VERIFICATION" to false),
                        errorMessages = currentState.errorMessages +("PHONE_VERIFICATION" to result.message)
                    )
                 }
                 is Result.ValidationMessage -> _uiState.update { currentState -> 
                    currentState.copy(
                        loadingStates=currentState.loadingStates + ("PHONE_VERIFICATION" to false),
                        validationMessages = currentState.validationMessages + ("PHONE_VERIFICATION" to result.message)

                    )
                 }
                 is Result.Loading -> Unit
            }
        }
    }

    /**
     * Second login path. On success it persists the session and registers the push token exactly
     * as login does, but under the PHONE_LOGIN key.
     */
    fun loginWithPhoneAndCode(phoneNumber: String, code: String, numeroPlaca: String, fechaReparto: String) {
        viewModelScope.launch {
             _uiState.update { currentState ->
                currentState.copy(
                    loadingStates =currentState.loadingStates + ("PHONE_LOGIN" to true),
                    errorMessages = currentState.errorMessages - "PHONE_LOGIN"
                )
            }
            // Drops any earlier session before the request, as login does.
            _state.update { it.copy(isLoggedIn = false, user = null) }

            when (val result = authRepository.loginWithPhoneAndCode(phoneNumber, code, numeroPlaca, fechaReparto)) {
                is Result.Success -> {
                    // Guardar el token y datos de usuario
                    tokenManager.saveToken(result.data.token)
                    tokenManager.saveUserInfo(result.data.nombre, result.data.usuario, result.data.placa, result.data.dni, result.data.fechaReparto)
                   // Here state is updated before uiState, the opposite order from login, so
                   // isLoggedIn turns true before PHONE_LOGIN stops loading.
                   _state.update { 
                        it.copy(
                            isLoggedIn = true, 
                            user = result.data
                        ) 
                    }
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates=currentState.loadingStates + ("PHONE_LOGIN" to false),
                            successMessage = "Bienvenido ${result.data.nombre}"
                        )
                    }
                    
                    // Registrar el token FCM después del login exitoso
                    registerFcmTokenIfNeeded()
                }
                is Result.Error -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("PHONE_LOGIN" to false),
                        errorMessages = currentState.errorMessages + ("PHONE_LOGIN" to result.message)
                    )
                     }
                 is Result.ValidationMessage -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates +("PHONE_LOGIN" to false),
                        validationMessages = currentState.validationMessages + ("PHONE_LOGIN" to result.message)
                    )
                     }
                 is Result.Loading -> Unit
            }
        }
    }

    /**
     * Checks a code on its own without signing in, under the VERIFICATION_CODE key.
     */
    fun validateVerificationCode(code: String) {
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    loadingStates = currentState.loadingStates + ("VERIFICATION_CODE" to true),
                    errorMessages = currentState.errorMessages - "VERIFICATION_CODE"
                )
            }
            // Null means "no answer yet", as distinct from a stored true or false result. Error
            // and validation branches leave it null.
            _state.update { it.copy(verificationSuccess = null) }
            when (val result = authRepository.validateVerificationCode(code)) {
                is Result.Success -> {
                    _state.update { it.copy(verificationSuccess = result.data) }
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("VERIFICATION_CODE" to false),
                            successMessage = "Código de verificación válido: $code"
                        )
                    }
                }
                is Result.Error -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("VERIFICATION_CODE" to false),
                        errorMessages = currentState.errorMessages + ("VERIFICATION_CODE" to result.message)
                    )
                }
                is Result.ValidationMessage -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("VERIFICATION_CODE" to false),
                        validationMessages = currentState.validationMessages + ("VERIFICATION_CODE" to result.message)
                    )
                }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Uses the PASSWORD_RESET key. The phone number is logged before the coroutine starts.
     */
    fun resetPassword(phoneNumber: String, code: String, newPassword: String) {
        Log.d("AuthViewModel", "Reset password: $phoneNumber")
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    loadingStates = currentState.loadingStates + ("PASSWORD_RESET" to true),
                    errorMessages = currentState.errorMessages - "PASSWORD_RESET"
                )
            }
            // Reset to false, so only a Success carrying true marks the reset as done. A Success
            // carrying false still sets the success message.
            _state.update { it.copy(passwordResetSuccess = false) }
            when (val result = authRepository.resetPassword(phoneNumber, code, newPassword)) {
                is Result.Success -> {
                    _state.update { it.copy(passwordResetSuccess = result.data) }
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("PASSWORD_RESET" to false),
                            successMessage = "Contraseña actualizada correctamente"
                        )
                    }
                }
                is Result.Error -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("PASSWORD_RESET" to false),
                        errorMessages = currentState.errorMessages + ("PASSWORD_RESET" to result.message)
                    )
                }
                is Result.ValidationMessage -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("PASSWORD_RESET" to false),
                        validationMessages = currentState.validationMessages + ("PASSWORD_RESET" to result.message)
                    )
                }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Stores the repository's DNI response in state without setting any success message.
     */
    fun validateDni(dni: String) {
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    loadingStates = currentState.loadingStates + ("DNI_VALIDATION" to true),
                    errorMessages = currentState.errorMessages - "DNI_VALIDATION"
                )
            }
            // Null until the lookup succeeds. Error and validation outcomes leave it null, so the
            // UI can treat a non-null value as a fresh successful lookup.
            _state.update { it.copy(dniResponse = null) }
            when (val result = authRepository.validateDni(dni)) {
                is Result.Success -> {
                    // Loading is cleared before dniResponse is set, so for a moment a collector
                    // can see not-loading together with a null response.
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("DNI_VALIDATION" to false),
                        )
                    }
                    _state.update { it.copy(dniResponse = result.data) }
                }
                is Result.Error -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("DNI_VALIDATION" to false),
                        errorMessages = currentState.errorMessages + ("DNI_VALIDATION" to result.message)
                    )
                }
                is Result.ValidationMessage -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("DNI_VALIDATION" to false),
                        validationMessages = currentState.validationMessages + ("DNI_VALIDATION" to result.message)
                    )
                }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Registration does not sign the user in. It only sets registerSuccess and a message prompting
     * the user to log in.
     */
    fun register(dni: String, fullName: String, username: String, password: String, phoneNumber: String) {
        viewModelScope.launch {
            _uiState.update { currentState ->
                currentState.copy(
                    loadingStates = currentState.loadingStates + ("REGISTER" to true),
                    errorMessages = currentState.errorMessages - "REGISTER"
                )
            }
            // Reset before the call, as in the other operations, so a previous true does not carry
            // over.
            _state.update { it.copy(registerSuccess = false) }
            when (val result = authRepository.register(dni, fullName, username, password, phoneNumber)) {
                is Result.Success -> {
                    _state.update { it.copy(registerSuccess = result.data) }
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("REGISTER" to false),
                            successMessage = "Usuario registrado correctamente. Puedes iniciar sesión."
                        )
                    }
                }
                is Result.Error -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("REGISTER" to false),
                        errorMessages = currentState.errorMessages + ("REGISTER" to result.message)
                    )
                }
                is Result.ValidationMessage -> _uiState.update { currentState ->
                    currentState.copy(
                        loadingStates = currentState.loadingStates + ("REGISTER" to false),
                        validationMessages = currentState.validationMessages + ("REGISTER" to result.message)
                    )
                }
                is Result.Loading -> Unit
            }
        }
    }
    
    // Cargar entregas pendientes
    fun loadPendingDeliveries(username: String, password: String, origin: String) {
        // This method does not reset pendingDeliveries first. After an error or validation
        // outcome, the list from the last successful call remains in state.
        viewModelScope.launch {
            // Records which screen requested the list, before the request is made, so the value is
            // set even when the call fails.
            _uiState.update { 
                it.copy(
                    currentOrigin = origin,
                    loadingStates = it.loadingStates + ("PENDING_DELIVERIES" to true),
                    errorMessages = it.errorMessages - "PENDING_DELIVERIES",
                ) 
            }
            
            // Calls the common repository, which returns the core.utils Result type, so each
            // branch is written with its fully qualified name.
            when (val result = commonRepository.getPendingDeliveries(username, password)) {
                is com.app.chasquido.core.utils.Result.Success -> {
                    // The list is stored before the dialog is shown, so the dialog never opens
                    // over stale or missing data from this call.
                    _state.update { it.copy(pendingDeliveries = result.data) }
                    _uiState.update { currentState ->
                        currentState.copy(
                            showPendingDeliveriesDialog = true,
                             loadingStates = currentState.loadingStates + ("PENDING_DELIVERIES" to false)
                        )
                    }
                }
                is com.app.chasquido.core.utils.Result.Error -> {
                    // On failure the dialog flag is left unchanged, so a dialog opened by an
                    // earlier success stays as it was.
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("PENDING_DELIVERIES" to false),
                            errorMessages = currentState.errorMessages + ("PENDING_DELIVERIES" to result.message)
                        )
                    }
                }
                is com.app.chasquido.core.utils.Result.ValidationMessage -> {
                    _uiState.update { currentState ->
                        currentState.copy(
                            loadingStates = currentState.loadingStates + ("PENDING_DELIVERIES" to false),
                            validationMessages = currentState.validationMessages + ("PENDING_DELIVERIES" to result.message)
                        )
                    }
                }
                is com.app.chasquido.core.utils.Result.Loading -> Unit
            }
        }
    }
    
    // Cerrar el diálogo de entregas pendientes
    fun closePendingDeliveriesDialog() {
        // Only hides the dialog. The loaded list stays in state until the next successful load
        // replaces it.
        _uiState.update { it.copy(showPendingDeliveriesDialog = false) }
    }

    // Reset estados transitorios
    fun resetStates() {
        // Clears the one-shot outcome fields of the non-login flows. isLoggedIn, user,
        // pendingDeliveries and everything in uiState are left untouched.
        _state.update {
            it.copy(
                dniResponse = null,
                verificationSent = false,
                verificationSuccess = null,
                passwordResetSuccess = false,
                registerSuccess = false
            )
        }
    }
    
    // Limpieza de mensajes
    fun clearSuccessMessage() {
        // Only one success message exists at a time, and each successful operation overwrites the
        // previous one. Clearing it after display keeps it from being shown twice.
        _uiState.update { it.copy(successMessage = null) }
    }

    /**
     * Removes validation messages for every key at once. Loading flags and error messages are
     * kept.
     */
    fun clearAllValidationMessages() {
        _uiState.update { it.copy(validationMessages = emptyMap()) }
    }

    fun clearAllErrorMessages() {
        _uiState.update { it.copy(errorMessages = emptyMap()) }
    }

    /**
     * Map minus key removes just that entry. It is a no-op when the key is absent, so calling it
     * for an unknown or already-cleared key is harmless.
     */
    fun clearErrorMessage(key: String) {
        _uiState.update { it.copy(errorMessages = it.errorMessages - key) }
    }

    fun clearValidationMessage(key: String) {
        _uiState.update { it.copy(validationMessages = it.validationMessages - key) }
    }
}
