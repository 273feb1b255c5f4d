/*
 * Drives the home screen. It mirrors the stored user identity (id, name, plate, delivery date,
 * DNI) from TokenManager into flows, fetches packings, statistics, notification count, packing
 * numbers and plates from three repositories, and switches the user to another plate by logging in
 * again. Results go into two flows: state carries fetched data and the plate-change flag, while
 * uiState carries dialog flags, a success message and per-operation loading, error and validation
 * maps keyed by the constants at the bottom. Every load follows the same pattern: mark its key as
 * loading and drop its old error, call the repository, then clear the loading flag and store the
 * data, the error or the validation message. changePlate and the plate loads read the mirrored
 * user fields, so they depend on the init collectors having delivered values first.
 */
package com.app.chasquido.modules.home.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.domain.repositories.CommonRepository
import com.app.chasquido.core.domain.repositories.NotificationRepository
import com.app.chasquido.core.utils.Result
import com.app.chasquido.modules.auth.domain.dto.request.AutenticacionRequest
import com.app.chasquido.modules.home.domain.repository.HomeRepository
import com.app.chasquido.modules.home.presentation.state.HomeState
import com.app.chasquido.modules.home.presentation.state.HomeUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the four dependencies. HomeRepository replies use the home module's own Result
 * type, while CommonRepository and NotificationRepository return the core Result type, which is
 * why some when branches are fully qualified and others are not.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val repository: HomeRepository,
    private val commonRepository: CommonRepository,
    private val notificationRepository: NotificationRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    /**
     * Fetched data for the screen: packings, packing numbers, plates, statistics, pending
     * deliveries, notification count and the changePlateSuccess flag.
     */
    private val _state = MutableStateFlow(HomeState())
    val state: StateFlow<HomeState> = _state.asStateFlow()

    /**
     * Presentation state: dialog visibility, the success message and three maps from operation key
     * to loading flag, error text and validation text. A key absent from the error map means that
     * operation has no error.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    /**
     * Mirror of the stored user id. It starts empty and stays empty until TokenManager emits, so
     * code that reads it early, such as loadNumbersPlates, can send an empty id.
     */
    private val _userId = MutableStateFlow("")
    val userId: StateFlow<String> = _userId.asStateFlow()

    private val _userName = MutableStateFlow("")
    val userName: StateFlow<String> = _userName.asStateFlow()

    /**
     * Plate currently assigned. changePlate compares against it and also sets it directly after a
     * successful switch.
     */
    private val _userPlate = MutableStateFlow("")
    val userPlate: StateFlow<String> = _userPlate.asStateFlow()

    /**
     * Delivery date stored for the session; changePlate uses it with the plate to reject switching
     * to the same assignment.
     */
    private val _fechaReparto = MutableStateFlow("")
    val fechaReparto: StateFlow<String> = _fechaReparto.asStateFlow()

    /**
     * Mirror of the stored DNI. It is the credential for loginByPlate and the argument to
     * getPendingDeliveries.
     */
    private val _userDni = MutableStateFlow("")
    val userDni: StateFlow<String> = _userDni.asStateFlow()

    init {
        // Each stored value is collected in its own child coroutine because collect suspends for
        // as long as the flow runs, so collecting them one after another would leave the later
        // fields waiting. All five stop when viewModelScope is cancelled.
        viewModelScope.launch {
            launch {
                // A null from storage becomes an empty string here and in the four collectors
                // below, so the exposed flows never hold null.
                tokenManager.getUserId().collect { code ->
                    _userId.value = code ?: ""
                    Log.d("HomeViewModel", "User Code cargado: $code")
                }
            }
            launch {
                tokenManager.getUserName().collect { name ->
                    _userName.value = name ?: ""
                    Log.d("HomeViewModel", "User Name cargado: $name")
                }
            }
            launch {
                tokenManager.getUserPlate().collect { plate ->
                    _userPlate.value = plate ?: ""
                    Log.d("HomeViewModel", "User Plate cargada: $plate")
                }
            }
            launch {
                tokenManager.getUserDeliveryDate().collect { date ->
                    _fechaReparto.value = date ?: ""
                    Log.d("HomeViewModel", "User Delivery Date cargada: $date")
                }
            }
            launch {
                tokenManager.getUserDni().collect { dni ->
                    _userDni.value = dni ?: ""
                    Log.d("HomeViewModel", "User DNI cargado: $dni")
                }
            }
        }
    }

    /**
     * Refreshes the three home sections in parallel. Each call launches its own coroutine, so they
     * finish in any order and none waits for another. changePlate calls this again after replacing
     * the session.
     */
    fun loadData() {
        loadNotificationsCount()
        loadPackings()
        loadStatistics()
    }

    /**
     * Fetches packing numbers for the user menu and is started only from showUserMenuDialog.
     */
    private fun loadPackingsNumbers() {
        viewModelScope.launch {
            // Marks the key as loading and drops an earlier error, but leaves an earlier
            // validation message for the same key in place.
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates + (KeyPackingsNumbers to true),
                    errorMessages = state.errorMessages - KeyPackingsNumbers
                )
            }

            // A Result.Loading reply does nothing, so in that case the loading flag stays true.
            when (val result = commonRepository.getPackingsNumbers()) {
                is Result.Success -> {
                    _uiState.update { state ->
                        state.copy(loadingStates = state.loadingStates + (KeyPackingsNumbers to false))
                    }
                    _state.update { it.copy(packingsNumbers = result.data) }
                }

                is Result.Error -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyPackingsNumbers to false),
                            errorMessages = state.errorMessages + (KeyPackingsNumbers to result.message)
                        )
                    }
                }

                is Result.ValidationMessage -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyPackingsNumbers to false),
                            validationMessages = state.validationMessages + (KeyPackingsNumbers to result.message)
                        )
                    }
                }

                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Same load pattern as loadPackingsNumbers, but against HomeRepository and its Result type,
     * with success replacing packingList.
     */
    fun loadPackings() {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates + (KeyPackings to true),
                    errorMessages = state.errorMessages - KeyPackings
                )
            }

            when (val result = repository.getPackings()) {
                is com.app.chasquido.modules.home.domain.util.Result.Success -> {
                    _uiState.update { state ->
                        state.copy(loadingStates = state.loadingStates + (KeyPackings to false))
                    }
                    // State is written only on success, so a failed load keeps the previous
                    // packingList on screen.
                    _state.update { it.copy(packingList = result.data) }
                }

                is com.app.chasquido.modules.home.domain.util.Result.Error -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyPackings to false),
                            errorMessages = state.errorMessages + (KeyPackings to result.message)
                        )
                    }
                }

                is com.app.chasquido.modules.home.domain.util.Result.ValidationMessage -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyPackings to false),
                            validationMessages = state.validationMessages + (KeyPackings to result.message)
                        )
                    }
                }

                is com.app.chasquido.modules.home.domain.util.Result.Loading -> Unit
            }
        }
    }

    /**
     * Loads order statistics into estadisticaPedido, with loading, error and validation tracked
     * under the STATISTICS key.
     */
    fun loadStatistics() {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates + (KeyStatistics to true),
                    errorMessages = state.errorMessages - KeyStatistics
                )
            }

            when (val result = repository.getEstadisticasPedidos()) {
                is com.app.chasquido.modules.home.domain.util.Result.Success -> {
                    _uiState.update { state ->
                        state.copy(loadingStates = state.loadingStates + (KeyStatistics to false))
                    }
                    _state.update { it.copy(estadisticaPedido = result.data) }
                }

                is com.app.chasquido.modules.home.domain.util.Result.Error -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyStatistics to false),
                            errorMessages = state.errorMessages + (KeyStatistics to result.message)
                        )
                    }
                }

                is com.app.chasquido.modules.home.domain.util.Result.ValidationMessage -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyStatistics to false),
                            validationMessages = state.validationMessages + (KeyStatistics to result.message)
                        )
                    }
                }

                is com.app.chasquido.modules.home.domain.util.Result.Loading -> Unit
            }
        }
    }

    /**
     * Opening the change-plate flow starts by fetching pending deliveries for the current DNI.
     * loadPendingDeliveries then decides whether the selection dialog appears or a message
     * explains why it does not.
     */
    fun showChangePlateDialog(userPlate: String) {
        loadPendingDeliveries(_userDni.value)
    }

    /**
     * Fetches the plates tied to the current user id as one comma-separated string and stores them
     * as a list.
     */
    private fun loadNumbersPlates() {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates + (KeyPlatesNumbers to true),
                    errorMessages = state.errorMessages - KeyPlatesNumbers
                )
            }

            when (val result = repository.getNumbersPlates(_userId.value)) {
                is com.app.chasquido.modules.home.domain.util.Result.Success -> {
                    // Worked example: "ABC-123, XYZ-789" splits into ["ABC-123", "XYZ-789"] after
                    // trimming. Null or "" gives an empty list rather than [""]. Empty pieces are
                    // kept, so "A,,B" gives ["A", "", "B"].
                    val plates = result.data.orEmpty()
                        .let { if (it.isNotEmpty()) it.split(",").map { plate -> plate.trim() } else emptyList() }

                    _uiState.update { state ->
                        state.copy(loadingStates = state.loadingStates + (KeyPlatesNumbers to false))
                    }
                    _state.update { it.copy(platesNumbers = plates) }
                }

                is com.app.chasquido.modules.home.domain.util.Result.Error -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyPlatesNumbers to false),
                            errorMessages = state.errorMessages + (KeyPlatesNumbers to result.message)
                        )
                    }
                }

                is com.app.chasquido.modules.home.domain.util.Result.ValidationMessage -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyPlatesNumbers to false),
                            validationMessages = state.validationMessages + (KeyPlatesNumbers to result.message)
                        )
                    }
                }

                is com.app.chasquido.modules.home.domain.util.Result.Loading -> Unit
            }
        }
    }

    /**
     * Switches the session to selectedPlate for fechaReparto by logging in again with the DNI. On
     * success the stored token and user info are replaced, the home data is reloaded and the
     * device is registered again for push messages.
     */
    fun changePlate(selectedPlate: String, fechaReparto: String) {
        viewModelScope.launch {
            try {
                // The request is rejected only when both the plate and the date match the current
                // ones, so the same plate with another date still goes through. This path sets a
                // validation message without touching the loading flag.
                if (selectedPlate == _userPlate.value && fechaReparto == _fechaReparto.value) {
                    _uiState.update { state ->
                        state.copy(
                            validationMessages = state.validationMessages + (KeyChangePlate to "No puedes seleccionar la misma placa que ya tienes asignada.")
                        )
                    }
                    return@launch
                }

                _uiState.update { state ->
                    state.copy(
                        loadingStates = state.loadingStates + (KeyChangePlate to true),
                        errorMessages = state.errorMessages - KeyChangePlate
                    )
                }

                // The user id and name are read before the login call and the session clear, and
                // go back into saveUserInfo unchanged.
                val currentUserId = _userId.value
                val currentUserName = _userName.value
                val dni = _userDni.value
                // The credential sent is the stored DNI, not the user id.
                val request = AutenticacionRequest(
                    credencial = dni,
                    fechaReparto = fechaReparto,
                    numeroPlaca = selectedPlate
                )

                when (val loginResult = repository.loginByPlate(request)) {
                    is com.app.chasquido.modules.home.domain.util.Result.Success -> {
                        val newToken = loginResult.data.token
                        val newDni = loginResult.data.dni
                        val fechaFinal = loginResult.data.fechaReparto

                        // Order matters here. Clearing first removes every old session value, then
                        // the new token and user info are written; clearing after saving would
                        // wipe them. The plate comes from the user's selection, while DNI and date
                        // come from the server response.
                        tokenManager.clearSession()
                        tokenManager.saveToken(newToken)
                        tokenManager.saveUserInfo(currentUserName, currentUserId, selectedPlate, newDni, fechaFinal)
                        // Set directly so the screen shows the new plate at once.
                        _userPlate.value = selectedPlate

                        _state.update { it.copy(changePlateSuccess = true) }
                        _uiState.update { state ->
                            state.copy(
                                loadingStates = state.loadingStates + (KeyChangePlate to false),
                                successMessage = "¡Placa cambiada exitosamente a $selectedPlate!"
                            )
                        }
                        // The pending-deliveries dialog closes and the three home sections reload,
                        // now after the session has been replaced.
                        closePendingDeliveriesDialog()
                        loadData()

                        if (!_state.value.changePlateSuccess) return@launch

                        // A null or empty FCM token skips device registration, and the plate
                        // change still counts as done.
                        val fcmToken = tokenManager.getFcmToken()
                        if (!fcmToken.isNullOrEmpty()) {
                            notificationRepository.registerDevice(fcmToken)
                            Log.d("HomeViewModel", "FCM token actualizado después de cambio de placa")
                        }
                    }

                    is com.app.chasquido.modules.home.domain.util.Result.Error -> {
                        // Failure resets changePlateSuccess and keeps the old session, since
                        // clearSession is reached only in the success branch.
                        _state.update { it.copy(changePlateSuccess = false) }
                        _uiState.update { state ->
                            state.copy(
                                loadingStates = state.loadingStates + (KeyChangePlate to false),
                                errorMessages = state.errorMessages + (KeyChangePlate to loginResult.message)
                            )
                        }
                    }

                    is com.app.chasquido.modules.home.domain.util.Result.ValidationMessage -> {
                        _state.update { it.copy(changePlateSuccess = false) }
                        _uiState.update { state ->
                            state.copy(
                                loadingStates = state.loadingStates + (KeyChangePlate to false),
                                validationMessages = state.validationMessages + (KeyChangePlate to loginResult.message)
                            )
                        }
                    }

                    is com.app.chasquido.modules.home.domain.util.Result.Loading -> Unit
                }
            } catch (e: Exception) {
                // Any exception thrown by the repository or TokenManager inside the try ends here.
                // The flag is reset and the exception text is shown under CHANGE_PLATE.
                Log.e("HomeViewModel", "Error al cambiar placa: ${e.message}", e)
                _state.update { it.copy(changePlateSuccess = false) }
                _uiState.update { state ->
                    state.copy(
                        loadingStates = state.loadingStates + (KeyChangePlate to false),
                        errorMessages = state.errorMessages + (KeyChangePlate to "Error inesperado: ${e.message}")
                    )
                }
            }
        }
    }

    /**
     * The argument is the DNI passed by showChangePlateDialog, and the second repository argument
     * here is the empty string.
     */
    private fun loadPendingDeliveries(username: String) {
        viewModelScope.launch {
            // Besides marking the load, this clears the previous notice under
            // SHOW_PENDING_DELIVERIES so an old message doesn't linger while the new request runs.
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates + (KeyPendingDeliveries to true),
                    validationMessages = state.validationMessages - KeyShowPendingDeliveries,
                    errorMessages = state.errorMessages - KeyPendingDeliveries
                )
            }

            when (val result = commonRepository.getPendingDeliveries(username, "")) {
                is Result.Success -> {
                    // The list is stored whatever its size, so the dialog reads its entries from
                    // state.
                    _state.update { it.copy(pendingDeliveries = result.data) }
                    // The selection dialog only makes sense with more than one plate to choose from
                    val shouldShowDialog = result.data.isNotEmpty() && result.data.size != 1
                    // Worked example: 0 entries gives "No hay placas disponibles para cambiar.", 1
                    // entry gives "Su usuario solo tiene asignada una placa.", and 3 entries close
                    // the user menu and open the selection dialog. The condition equals size >= 2.
                    if (shouldShowDialog) {
                        _uiState.update { state ->
                            state.copy(
                                showUserMenuDialog = false,
                                showPendingDeliveriesDialog = true,
                                loadingStates = state.loadingStates + (KeyPendingDeliveries to false),
                                validationMessages = state.validationMessages - KeyShowPendingDeliveries
                            )
                        }
                    } else {
                        val message = if (result.data.isEmpty()) {
                            "No hay placas disponibles para cambiar."
                        } else {
                            "Su usuario solo tiene asignada una placa."
                        }
                        _uiState.update { state ->
                            state.copy(
                                showPendingDeliveriesDialog = false,
                                loadingStates = state.loadingStates + (KeyPendingDeliveries to false),
                                validationMessages = state.validationMessages + (KeyShowPendingDeliveries to message)
                            )
                        }
                    }
                }

                is Result.Error -> {
                    _uiState.update { state ->
                        state.copy(
                            showPendingDeliveriesDialog = false,
                            loadingStates = state.loadingStates + (KeyPendingDeliveries to false),
                            errorMessages = state.errorMessages + (KeyPendingDeliveries to result.message)
                        )
                    }
                }

                is Result.ValidationMessage -> {
                    // A repository validation reply goes under PENDING_DELIVERIES, while the
                    // zero-or-one-plate notices above go under SHOW_PENDING_DELIVERIES, so the
                    // screen has to read both keys.
                    _uiState.update { state ->
                        state.copy(
                            showPendingDeliveriesDialog = false,
                            loadingStates = state.loadingStates + (KeyPendingDeliveries to false),
                            validationMessages = state.validationMessages + (KeyPendingDeliveries to result.message)
                        )
                    }
                }

                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Hides only the dialog; the pendingDeliveries list stays in state.
     */
    fun closePendingDeliveriesDialog() {
        _uiState.update { it.copy(showPendingDeliveriesDialog = false) }
    }

    /**
     * Loads the notification count. The repository value is converted with toInt before it reaches
     * countNotifications.
     */
    private fun loadNotificationsCount() {
        viewModelScope.launch {
            _uiState.update { state ->
                state.copy(
                    loadingStates = state.loadingStates + (KeyNotificationsCount to true),
                    errorMessages = state.errorMessages - KeyNotificationsCount
                )
            }

            when (val result = notificationRepository.getNotificationsCount()) {
                is Result.Success -> {
                    _uiState.update { state ->
                        state.copy(loadingStates = state.loadingStates + (KeyNotificationsCount to false))
                    }
                    // Only success writes the count, so a failed load keeps the previous number.
                    _state.update { it.copy(countNotifications = result.data.toInt()) }
                }

                is Result.Error -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyNotificationsCount to false),
                            errorMessages = state.errorMessages + (KeyNotificationsCount to result.message)
                        )
                    }
                }

                is Result.ValidationMessage -> {
                    _uiState.update { state ->
                        state.copy(
                            loadingStates = state.loadingStates + (KeyNotificationsCount to false),
                            validationMessages = state.validationMessages + (KeyNotificationsCount to result.message)
                        )
                    }
                }

                is Result.Loading -> Unit
            }
        }
    }

    /**
     * Shows the menu at once and starts the two menu loads in parallel. The menu can therefore
     * render before its packing numbers and plates arrive, with their loading flags set.
     */
    fun showUserMenuDialog() {
        _uiState.update { it.copy(showUserMenuDialog = true) }
        loadPackingsNumbers()
        loadNumbersPlates()
    }

    fun closeUserMenuDialog() {
        _uiState.update { it.copy(showUserMenuDialog = false) }
    }

    fun closeChangePlateDialog() {
        _uiState.update { it.copy(showChangePlateDialog = false) }
    }

    /**
     * Keys are the string values of the constants below, such as "CHANGE_PLATE". Removing a key
     * that isn't present leaves the map unchanged.
     */
    fun clearErrorMessage(key: String) {
        _uiState.update { state -> state.copy(errorMessages = state.errorMessages - key) }
    }

    fun clearValidationMessage(key: String) {
        _uiState.update { state -> state.copy(validationMessages = state.validationMessages - key) }
    }

    /**
     * Clears validation text for every key at once, including the pending-deliveries notices.
     */
    fun clearAllValidationMessages() {
        _uiState.update { it.copy(validationMessages = emptyMap()) }
    }

    fun clearAllErrorMessages() {
        _uiState.update { it.copy(errorMessages = emptyMap()) }
    }

    /**
     * Setting null hides the success message that changePlate sets after a switch.
     */
    fun clearSuccessMessage() {
        _uiState.update { it.copy(successMessage = null) }
    }
}

// Keys for the loading, error and validation maps of HomeUiState
private const val KeyPackingsNumbers = "PACKINGS_NUMBERS"
private const val KeyPackings = "PACKINGS"
private const val KeyStatistics = "STATISTICS"
private const val KeyPlatesNumbers = "PLATES_NUMBERS"
private const val KeyChangePlate = "CHANGE_PLATE"
/**
 * Holds the loading flag, the repository error and the repository validation reply of
 * getPendingDeliveries.
 */
private const val KeyPendingDeliveries = "PENDING_DELIVERIES"
/**
 * Holds only the notices for zero or one plate, kept apart from the repository replies stored
 * under PENDING_DELIVERIES.
 */
private const val KeyShowPendingDeliveries = "SHOW_PENDING_DELIVERIES"
private const val KeyNotificationsCount = "NOTIFICATIONS_COUNT"
