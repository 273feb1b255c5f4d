/*
 * Drives the tracking screen for a user's day: it loads today's modalities and pauses for the
 * session user from TrackingRepository, turns play and pause taps into dialog flags, and sends
 * start and end requests stamped with the current local time and position, plus battery level for
 * a modality start. Results land in two StateFlows: TrackingState holds server data and the ids
 * last touched, while TrackingUiState holds per-key loading, error and validation maps, one
 * success message and the dialog flags. After a successful action the list is refreshed, all
 * dialogs close, and the foreground location service is started, relabelled or stopped to match.
 * The user id reaches this class asynchronously from TokenManager, and the list loads read it
 * through currentUserId.
 */
package com.app.chasquido.modules.home.presentation.viewmodel

import android.content.Context
import android.icu.util.Calendar
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.service.location.BatteryProvider
import com.app.chasquido.core.service.location.LocationForegroundService
import com.app.chasquido.core.service.location.LocationProvider
import com.app.chasquido.core.service.location.TrackingPermissionChecker
import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.modules.home.domain.dto.enums.WorkMode
import com.app.chasquido.modules.home.domain.dto.request.EndModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.EndPauseRequest
import com.app.chasquido.modules.home.domain.dto.request.StartModalityRequest
import com.app.chasquido.modules.home.domain.dto.request.StartPauseRequest
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse
import com.app.chasquido.modules.home.domain.repository.TrackingRepository
import com.app.chasquido.modules.home.domain.util.Result
import com.app.chasquido.modules.home.presentation.state.TrackingState
import com.app.chasquido.modules.home.presentation.state.TrackingUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository, the location and battery providers, the token store and the
 * application context; that context is what the permission checker and the foreground service
 * calls receive.
 */
@HiltViewModel
class TrackingViewModel @Inject constructor(
    private val modalityRepository: TrackingRepository,
    private val locationProvider: LocationProvider,
    private val batteryProvider: BatteryProvider,
    private val tokenManager: TokenManager,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Server-side data for the screen (modalityList, pauseList, pauseReasonsList, activePause and
     * the last started, ended and finished ids); every write goes through update, which applies
     * each change atomically to the latest value, so coroutines that finish out of order don't
     * drop each other's fields.
     */
    private val _state = MutableStateFlow(TrackingState())
    val state = _state.asStateFlow()

    // UI state for dialogs and UI interactions
    private val _uiState = MutableStateFlow(TrackingUiState())
    /**
     * Each request owns one string key in loadingStates, errorMessages and validationMessages. It
     * sets its flag true and drops its old error when it begins, then sets the flag false and adds
     * at most one message when it ends, so several requests can show progress and failures side by
     * side.
     */
    val uiState = _uiState.asStateFlow()

    // Helper for permissions
    private val permissionChecker = TrackingPermissionChecker(context)
    /**
     * Written only by checkPermissionsBeforeProcess, and only when something is missing; it is
     * never cleared, so after permissions are granted it still holds the last missing list.
     */
    private val _missingPermissions = MutableStateFlow<List<String>>(emptyList())
    val missingPermissions = _missingPermissions.asStateFlow()

    /**
     * Set at the top of every play or pause tap, before any check, so it changes even when the tap
     * ends in a validation message; startModality and endModality take their type as a parameter
     * and don't read this.
     */
    private val _selectedCardType = MutableStateFlow<DistributionCardType?>(null)
    val selectedCardType = _selectedCardType.asStateFlow()

    /**
     * Created once with the ViewModel; its time is only formatted into the start and end log
     * lines, while request timestamps come from getCurrentFormattedTime, which takes a fresh
     * Calendar on each call.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Local time to the second with a literal T and no zone or offset, so five past two in the
     * afternoon ends in "T14:05:00".
     */
    private val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    // Get user ID from token manager
    internal val _userId = MutableStateFlow<String>("")
    /**
     * Holds the empty string until the token store emits, and again whenever it emits null;
     * callers that read this directly get whatever it holds at that moment.
     */
    private val userId: String get() = _userId.value

    init {
        viewModelScope.launch {
            // The collection lasts as long as viewModelScope, so a later change of the stored id
            // replaces this value; it is cancelled when the ViewModel is cleared.
            tokenManager.getUserId().collect { id ->
                _userId.value = id ?: ""
            }
        }
    }

    /** The session's user, read from the store when the collector above has not delivered it yet. */
    private suspend fun currentUserId(): String =
        userId.ifEmpty { tokenManager.getUserId().first().orEmpty().also { _userId.value = it } }

    /**
     * Fetches today's modalities for the session user and stores them under the "MODALITIES" key.
     * With sectionLoadingOnly false the fresh list also drives the location service; the start and
     * end handlers pass true, so the refresh after an action leaves the service change made by
     * that action in place.
     */
    fun loadModalities(sectionLoadingOnly: Boolean = false) {
        Log.d("TrackingViewModel", "loadModalities called. sectionLoadingOnly=$sectionLoadingOnly")
        viewModelScope.launch {
            _uiState.update { it.copy(loadingStates = it.loadingStates + ("MODALITIES" to true), errorMessages = it.errorMessages - "MODALITIES") }
            // Runs at the start of every load, including the refresh startModality and endModality
            // request right after setting these ids, so those ids are cleared again when that
            // refresh begins.
            _state.update { it.copy(startedModalityId = null, endedModalityId = null) }
            // The user id is read when the request is built, from the store if the flow has not
            // emitted yet.
            when (val result = modalityRepository.getModalitiesByUserAndDate(currentUserId(), LocalDate.now())) {
                is Result.Success -> {
                    _uiState.update { it.copy(loadingStates = it.loadingStates + ("MODALITIES" to false)) }
                    _state.update { it.copy(modalityList = result.data) }
                    Log.d("TrackingViewModel", "Modalities loaded: ${result.data}")
                    if (!sectionLoadingOnly) {
                        // Uses the new modality list but the pauseList as it stands now, so the
                        // outcome depends on whether loadPauses has already stored its result.
                        updateTrackingBasedOnModalities(result.data)
                    }
                }
                is Result.Error -> {
                    // On error the previous modalityList stays in place, unlike a validation
                    // message, which empties it below.
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("MODALITIES" to false),
                            errorMessages = it.errorMessages + ("MODALITIES" to result.message)
                        )
                    }
                    Log.e("TrackingViewModel", "Error loading modalities: ${result.message}")
                }
                is Result.ValidationMessage -> {
                    // A validation message means no usable list, so modalities are cleared;
                    // getModalityByType then returns null for every type and any play tap takes
                    // the start path.
                    _state.update { it.copy(modalityList = emptyList()) }
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("MODALITIES" to false),
                            validationMessages = it.validationMessages + ("MODALITIES" to result.message)
                        )
                    }
                    Log.e("TrackingViewModel", "Validation message loading modalities: ${result.message}")
                }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * Same flow as loadModalities under the "PAUSES" key, but it never touches the location
     * service. On error or validation the previous pauseList is kept, so hasActivePause and
     * getActivePause keep working from the last good list.
     */
    fun loadPauses() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("PAUSES" to true),
                    errorMessages = it.errorMessages - "PAUSES"
                )
            }

            when (val result = modalityRepository.getPausesByUserAndDate(currentUserId(), LocalDate.now())) {
                is Result.Success -> {
                    _uiState.update { it.copy(loadingStates = it.loadingStates + ("PAUSES" to false)) }
                    _state.update { it.copy(pauseList = result.data) }

                }
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("PAUSES" to false),
                            errorMessages = it.errorMessages + ("PAUSES" to result.message)
                        )
                    }

                }
                is Result.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("PAUSES" to false),
                            validationMessages = it.validationMessages + ("PAUSES" to result.message)
                        )
                    }

                }
                is Result.Loading -> {}
            }
        }
    }

    private fun getModalityByType(type: DistributionCardType): ModalityResponse? {
        Log.d("TrackingViewModel", "getModalityByType called. type=$type")
        Log.d("TrackingViewModel", "state.value.modalityList=${state.value.modalityList}")
        // Matches the card type's apiName against each modality's status field and returns the
        // first match, or null when today's list has no entry for that type yet.
        return state.value.modalityList.find { it.status == type.apiName }
    }

    /**
     * Chooses what a play tap does from the modality's times: no modality or no startTime opens
     * the start dialog after the order and permission checks; started but no endTime opens the end
     * dialog after the permission check; both times set posts an "already completed" message under
     * the "MODALITY" key.
     */
    fun onPlayButtonClick(type: DistributionCardType) {
        _selectedCardType.value = type
        val modality = getModalityByType(type)

        if (modality?.startTime == null) {
            val modalityList = _state.value.modalityList
            // Start order: EXECUTION needs a "Matinal" entry with both times set, and LIQUIDATION
            // needs an "Ejecución de Entrega" entry with both times; other types have no
            // prerequisite.
            when (type) {
                DistributionCardType.EXECUTION -> {
                    // These literals are compared with the status text in modalityList, not with
                    // apiName, so the check passes only when the stored status equals this exact
                    // string.
                    val matinalCompleted = modalityList.any {
                        it.status == "Matinal" && it.startTime != null && it.endTime != null
                    }
                    if (!matinalCompleted) {
                        _uiState.update {
                            it.copy(validationMessages = it.validationMessages + ("MODALITY" to "Debes completar la modalidad Matinal primero"))
                        }
                        return
                    }
                }
                DistributionCardType.LIQUIDATION -> {
                    val executionCompleted = modalityList.any {
                        it.status == "Ejecución de Entrega" && it.startTime != null && it.endTime != null
                    }
                    if (!executionCompleted) {
                        _uiState.update {
                            it.copy(validationMessages = it.validationMessages + ("MODALITY" to "Debes completar la modalidad Ejecución de Entrega primero"))
                        }
                        return
                    }
                }
                else -> {}
            }

            // Order checks run first, so a validation message returns without checking
            // permissions; a missing permission opens the permission dialog and the start dialog
            // stays closed.
            if (!checkPermissionsBeforeProcess()) {
                return
            }
            _uiState.update { it.copy(showStartModalityDialog = true) }
        } else if (modality.endTime == null) {
            if (!checkPermissionsBeforeProcess()) {
                return
            }
            _uiState.update { it.copy(showEndModalityDialog = true) }
        } else {
            _uiState.update {
                it.copy(validationMessages = it.validationMessages + ("MODALITY" to "Esta modalidad ya ha sido completada"))
            }
        }
    }

    private fun hasActivePause(): Boolean {
        // A pause counts as active while isFinished is false; an empty list means no active pause.
        return state.value.pauseList.any { !it.isFinished }
    }

    private fun getActivePause(): PauseResponse? {
        // Returns the first unfinished pause, so if the list holds two unfinished pauses only the
        // first is shown and ended.
        return state.value.pauseList.find { !it.isFinished }
    }

    /**
     * With no active pause it opens the start-pause dialog, fetching reasons first only if none
     * are cached; otherwise it copies the active pause into state and opens the end dialog. Unlike
     * the play button, it runs no permission or modality checks.
     */
    fun onPauseButtonClick(type: DistributionCardType) {
        _selectedCardType.value = type

        val activePause = getActivePause()
        if (activePause == null) {
            if (state.value.pauseReasonsList.isEmpty()) {
                // The fetch runs in the background and the dialog opens at once, with
                // isPauseReasonsLoading true until it finishes; an empty result leaves the list
                // empty, so the next tap fetches again.
                loadPauseReasons()
            }
            _uiState.update { it.copy(showStartPauseDialog = true) }
        } else {
            _state.update { it.copy(activePause = activePause) }
            _uiState.update { it.copy(showEndPauseDialog = true) }
        }
    }

    /**
     * Loads the reasons for the fixed category "DELIVERY" and tracks progress twice: under the
     * "PAUSE_REASONS" key in uiState and in isPauseReasonsLoading in state.
     */
    private fun loadPauseReasons() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("PAUSE_REASONS" to true),
                    errorMessages = it.errorMessages - "PAUSE_REASONS"
                )
            }
            _state.update { it.copy(isPauseReasonsLoading = true) }

            when (val result = modalityRepository.getPauseReasons("DELIVERY")) {
                is Result.Success -> {
                    _uiState.update { it.copy(loadingStates = it.loadingStates + ("PAUSE_REASONS" to false)) }
                    _state.update { it.copy(pauseReasonsList = result.data) }

                }
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("PAUSE_REASONS" to false),
                            errorMessages = it.errorMessages + ("PAUSE_REASONS" to result.message)
                        )
                    }

                }
                is Result.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("PAUSE_REASONS" to false),
                            validationMessages = it.validationMessages + ("PAUSE_REASONS" to result.message)
                        )
                    }

                }
                is Result.Loading -> {}
            }
            // Reached after every branch, including Loading, so the flag is reset for every result
            // the repository returns; only a thrown exception skips it.
            _state.update { it.copy(isPauseReasonsLoading = false) }
        }
    }

    private fun getCurrentFormattedTime(): String {
        val currentTime = Calendar.getInstance()
        // A new Calendar on each call, so each request carries the moment it was built, formatted
        // by dateTimeFormatter.
        return dateTimeFormatter.format(currentTime.time)
    }

    /**
     * Recovers the work mode chosen at the Matinal start by comparing its stored mode string with
     * the apiName of REMOTE and PRESENTIAL; a missing Matinal or any other string gives null. For
     * example, a Matinal whose mode equals WorkMode.REMOTE.apiName yields REMOTE.
     */
    private fun getWorkModeFromMatinal(): WorkMode? {
        val matinalModality = _state.value.modalityList.find { it.status == DistributionCardType.MATINAL.apiName }

        return when (matinalModality?.mode) {
            WorkMode.REMOTE.apiName -> WorkMode.REMOTE
            WorkMode.PRESENTIAL.apiName -> WorkMode.PRESENTIAL
            else -> null
        }
    }

    /**
     * Sends the start request for a card type. A mode passed in wins; otherwise the Matinal
     * modality's mode is reused, and if neither exists it stops with a validation message. On
     * success it records startedModalityId, refreshes the list, closes dialogs and, for EXECUTION
     * only, starts the service labelled "Entrega".
     */
    fun startModality(type: DistributionCardType?, workMode: WorkMode?) {
        // A null type does nothing at all: no loading flag and no message.
        if (type == null) return

        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("START_MODALITY" to true),
                    errorMessages = it.errorMessages - "START_MODALITY"
                )
            }

            try {
                // For example, starting EXECUTION with a null workMode after a REMOTE Matinal
                // sends REMOTE.
                val finalWorkMode = workMode ?: getWorkModeFromMatinal()
                if (finalWorkMode == null) {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("START_MODALITY" to false),
                            validationMessages = it.validationMessages + ("START_MODALITY" to "No se pudo determinar el modo de trabajo")
                        )
                    }
                    // The loading flag is reset before returning, so the "START_MODALITY" key
                    // doesn't stay busy.
                    return@launch
                }

                val formattedStartTime = dateTimeFormatter.format(calendar.time)
                Log.d("TrackingViewModel", "Formatted Start time: $formattedStartTime")

                // Get current location using LocationProvider
                val location = locationProvider.getCurrentLocation()
                // With no position fix the fixed fallback pair is sent, so a missing fix never
                // blocks the request; the pause and end handlers below use the same pair.
                val lat = location?.latitude ?: -12.046400
                val lng = location?.longitude ?: -77.042800
                // Battery level is sent only with a modality start; the other requests don't carry
                // it.
                val batteryLevel = batteryProvider.getCurrentBatteryLevel()

                val request = StartModalityRequest(
                    mode = finalWorkMode.apiName,
                    status = type.apiName,
                    userCode = userId,
                    startLatitude = lat,
                    startLongitude = lng,
                    startTime = getCurrentFormattedTime(),
                    batteryLevel = batteryLevel
                )

                when (val result = modalityRepository.startModality(request)) {
                    is Result.Success -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("START_MODALITY" to false),
                                successMessage = "$type iniciado correctamente"
                            )
                        }
                        _state.update {
                            it.copy(
                                startedModalityId = type.apiName
                            )
                        }

                        // sectionLoadingOnly true keeps updateTrackingBasedOnModalities from
                        // running on this refresh, so the EXECUTION check below is the only
                        // tracking change for this action.
                        loadModalities(sectionLoadingOnly = true)
                        closeAllDialogs()
                        // Starting Matinal or LIQUIDATION leaves the service as it was.
                        if (type == DistributionCardType.EXECUTION) {
                            startLocationTracking(apiStatus = "Entrega")
                        }
                    }
                    is Result.Error -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("START_MODALITY" to false),
                                errorMessages = it.errorMessages + ("START_MODALITY" to result.message)
                            )
                        }

                    }
                    is Result.ValidationMessage -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("START_MODALITY" to false),
                                validationMessages = it.validationMessages + ("START_MODALITY" to result.message)
                            )
                        }

                    }
                    is Result.Loading -> {}
                }
            } catch (e: Exception) {
                // Covers the location and battery lookups and the repository call; when the
                // exception has no message, "Error desconocido" is stored.
                _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("START_MODALITY" to false),
                        errorMessages = it.errorMessages + ("START_MODALITY" to (e.message ?: "Error desconocido"))
                    )
                }
            }
        }
    }

    /**
     * A null type returns before the loading flag or endedModalityId are touched.
     */
    fun endModality(type: DistributionCardType?) {
        if (type == null) return

        // Follows startModality's flow under the "END_MODALITY" key, without the work mode or
        // battery level.
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("END_MODALITY" to true),
                    errorMessages = it.errorMessages - "END_MODALITY"
                )
            }
            // This is set before the request, so endedModalityId holds this type even when the
            // request fails.
            _state.update { it.copy(endedModalityId = type.apiName) }

            try {
                val formattedEndTime = dateTimeFormatter.format(calendar.time)
                Log.d("TrackingViewModel", "Formatted End time: $formattedEndTime")

                // Get current location using LocationProvider
                val location = locationProvider.getCurrentLocation()
                val lat = location?.latitude ?: -12.046400
                val lng = location?.longitude ?: -77.042800

                val request = EndModalityRequest(
                    status = type.apiName,
                    userCode = userId,
                    endLatitude = lat,
                    endLongitude = lng,
                    endTime = getCurrentFormattedTime()
                )

                // Every result resets the "END_MODALITY" flag; only success refreshes the list and
                // closes dialogs.
                when (val result = modalityRepository.endModality(request)) {
                    is Result.Success -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("END_MODALITY" to false),
                                successMessage = "$type finalizada correctamente."
                            )
                        }
                        _state.update {
                            it.copy(
                                endedModalityId = type.apiName
                            )
                        }

                        loadModalities(sectionLoadingOnly = true)
                        closeAllDialogs()
                        // Ending Matinal starts the service labelled "En Camino" and ending
                        // EXECUTION stops it; ending any other type leaves the service as it was.
                        when (type) {
                            DistributionCardType.MATINAL -> {
                                startLocationTracking(apiStatus = "En Camino")
                            }
                            DistributionCardType.EXECUTION -> {
                                stopLocationTracking()
                            }
                            else -> {}
                        }
                    }
                    is Result.Error -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("END_MODALITY" to false),
                                errorMessages = it.errorMessages + ("END_MODALITY" to result.message)
                            )
                        }

                    }
                    is Result.ValidationMessage -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("END_MODALITY" to false),
                                validationMessages = it.validationMessages + ("END_MODALITY" to result.message)
                            )
                        }

                    }
                    is Result.Loading -> {}
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("END_MODALITY" to false),
                        errorMessages = it.errorMessages + ("END_MODALITY" to (e.message ?: "Error desconocido"))
                    )
                }
            }
        }
    }

    /**
     * Starts a pause with the chosen reason id under the "START_PAUSE" key. Whether a pause is
     * already active is decided earlier, in onPauseButtonClick. On success it refreshes pauses and
     * relabels the service "En Pausa" through updateTrackingStatus rather than starting it.
     */
    fun startPause(reasonId: String) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("START_PAUSE" to true),
                    errorMessages = it.errorMessages - "START_PAUSE"
                )
            }

            try {
                // Get current location using LocationProvider
                val location = locationProvider.getCurrentLocation()
                val lat = location?.latitude ?: -12.046400
                val lng = location?.longitude ?: -77.042800

                val request = StartPauseRequest(
                    pauseReasonId = reasonId,
                    userCode = userId,
                    startLatitude = lat,
                    startLongitude = lng,
                    startTime = getCurrentFormattedTime()
                )

                when (val result = modalityRepository.startPause(request)) {
                    is Result.Success -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("START_PAUSE" to false),
                                successMessage = "Pausa iniciada correctamente"
                            )
                        }

                        loadPauses()
                        closeAllDialogs()
                        updateLocationTrackingStatus("En Pausa")
                    }
                    is Result.Error -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("START_PAUSE" to false),
                                errorMessages = it.errorMessages + ("START_PAUSE" to result.message)
                            )
                        }

                    }
                    is Result.ValidationMessage -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("START_PAUSE" to false),
                                validationMessages = it.validationMessages + ("START_PAUSE" to result.message)
                            )
                        }

                    }
                    is Result.Loading -> {}
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("START_PAUSE" to false),
                        errorMessages = it.errorMessages + ("START_PAUSE" to (e.message ?: "Error desconocido"))
                    )
                }
            }
        }
    }

    /**
     * The active pause is read from the current pauseList before anything else, so the list as
     * last loaded decides whether a request is sent at all. When none is found it posts a message
     * under "END_PAUSE" without touching the loading flag.
     */
    fun endPause() {
        viewModelScope.launch {
            val activePause = getActivePause()
            if (activePause == null) {
                _uiState.update {
                    it.copy(validationMessages = it.validationMessages + ("END_PAUSE" to "No hay ninguna pausa activa para finalizar"))
                }
                return@launch
            }

            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("END_PAUSE" to true),
                    errorMessages = it.errorMessages - "END_PAUSE"
                )
            }

            try {
                // Get current location using LocationProvider
                val location = locationProvider.getCurrentLocation()
                val lat = location?.latitude ?: -12.046400
                val lng = location?.longitude ?: -77.042800

                // The request names no pause; only userCode, position and time are sent, and
                // activePause.id is used locally after success.
                val request = EndPauseRequest(
                    userCode = userId,
                    endLatitude = lat,
                    endLongitude = lng,
                    endTime = getCurrentFormattedTime()
                )

                when (val result = modalityRepository.endPause(request)) {
                    is Result.Success -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("END_PAUSE" to false),
                                successMessage = "Pausa finalizada correctamente."
                            )
                        }
                        // Records which pause ended and clears activePause, since the end dialog
                        // read it from state.
                        _state.update {
                            it.copy(
                                endedPauseId = activePause.id,
                                activePause = null
                            )
                        }

                        loadPauses()
                        closeAllDialogs()
                        // The label is "Entrega" whichever card the pause was taken from.
                        updateLocationTrackingStatus("Entrega")
                    }
                    is Result.Error -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("END_PAUSE" to false),
                                errorMessages = it.errorMessages + ("END_PAUSE" to result.message)
                            )
                        }

                    }
                    is Result.ValidationMessage -> {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("END_PAUSE" to false),
                                validationMessages = it.validationMessages + ("END_PAUSE" to result.message)
                            )
                        }

                    }
                    is Result.Loading -> {}
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("END_PAUSE" to false),
                        errorMessages = it.errorMessages + ("END_PAUSE" to (e.message ?: "Error desconocido"))
                    )
                }
            }
        }
    }

    /**
     * Hides every dialog, including the permission dialog, and leaves messages, loading flags and
     * missingPermissions as they are.
     */
    fun closeAllDialogs() {
        _uiState.update {
            it.copy(
                showPermissionDialog = false,
                showStartModalityDialog = false,
                showEndModalityDialog = false,
                showStartPauseDialog = false,
                showEndPauseDialog = false
            )
        }
    }

    fun clearSuccessMessage() {
        // successMessage is one shared slot, so a second success before this call replaces the
        // first message.
        _uiState.update { it.copy(successMessage = null) }
    }

    fun clearErrorMessage(key: String) {
        // Keys are the strings the handlers use, such as "MODALITIES" or "END_PAUSE"; a key that
        // isn't present leaves the map unchanged.
        _uiState.update { it.copy(errorMessages = it.errorMessages - key) }
    }

    fun clearValidationMessage(key: String) {
        _uiState.update { it.copy(validationMessages = it.validationMessages - key) }
    }

    fun clearAllValidationMessages() {
        // Clears messages for every key at once, including the "MODALITY" order messages from the
        // play button.
        _uiState.update { it.copy(validationMessages = emptyMap()) }
    }

    fun clearAllErrorMessages() {
        _uiState.update { it.copy(errorMessages = emptyMap()) }
    }

    // Function to check if location permission is granted
    fun hasLocationPermission(): Boolean {
        // These checks only report to the caller; they don't update missingPermissions or open the
        // permission dialog.
        return permissionChecker.hasForegroundLocationPermission()
    }

    // Function to check if notification permission is granted
    fun hasNotificationPermission(): Boolean {
        return permissionChecker.hasNotificationPermission()
    }

    // Function to check if background location permission is granted
    fun hasBackgroundLocationPermission(): Boolean {
        return permissionChecker.hasBackgroundLocationPermission()
    }

    // Function to open app permission settings
    fun openAppPermissionSettings() {
        // Hands off to the checker; nothing here is refreshed when the user comes back from
        // settings.
        permissionChecker.openAppPermissionSettings()
    }

    // Function to check all required permissions before process
    private fun checkPermissionsBeforeProcess(): Boolean {
        // When everything is granted it returns true at once and leaves any old missing list as it
        // was; otherwise it publishes the missing list and raises the permission dialog, and the
        // caller stops.
        if (permissionChecker.areAllPermissionsGranted()) {
            return true
        }

        _missingPermissions.value = permissionChecker.getMissingPermissions()
        _uiState.update { it.copy(showPermissionDialog = true) }
        return false
    }

    // Tracking methods using the foreground service
    private fun startLocationTracking(apiStatus: String) {
        // Usar el servicio foreground para tracking real
        LocationForegroundService.startLocationTracking(
            context = context,
            userId = userId,
            status = apiStatus
        )
        // The service receives the userId field as it stands, together with the label that later
        // calls can replace.
        Log.d("TrackingViewModel", "Iniciado el servicio de tracking con estado: $apiStatus")
    }

    private fun updateLocationTrackingStatus(apiStatus: String) {
        // Actualizar el estado del servicio foreground existente
        LocationForegroundService.updateTrackingStatus(context, apiStatus)
        // Changes only the label sent to the service; it is not started here, so the call acts on
        // whatever service state already exists.
        Log.d("TrackingViewModel", "Actualizado el estado de tracking a: $apiStatus")
    }

    /**
     * Public, unlike the start and relabel helpers, and also called by endModality and the sync
     * below.
     */
    fun stopLocationTracking() {
        // Detener el servicio foreground
        LocationForegroundService.stopLocationTracking(context)
        Log.d("TrackingViewModel", "Detenido el servicio de tracking")
    }

    // Function to update tracking status based on modalities
    private fun updateTrackingBasedOnModalities(modalities: List<ModalityResponse>) {
        // Maps today's modalities to one service action, checked in order: an empty list stops the
        // service, an active pause relabels it "En Pausa", and otherwise the rules below apply.
        if (modalities.isEmpty()) {
            stopLocationTracking()
            Log.d("TrackingViewModel", "No hay modalidades, servicio de tracking detenido")
            return
        }
        
        // Reads pauseList rather than the argument and only relabels the service; it doesn't start
        // it.
        if (hasActivePause()) {
            updateLocationTrackingStatus(apiStatus = "En Pausa")
            return
        }
        
        val matinal = modalities.find { it.status == DistributionCardType.MATINAL.apiName }
        val execution = modalities.find { it.status == DistributionCardType.EXECUTION.apiName }
        
        when {
            // First match wins: EXECUTION started and not ended gives "Entrega"; Matinal ended
            // with EXECUTION not started gives "En Camino"; EXECUTION ended stops the service;
            // anything else, such as a running Matinal, stops it too. For example, a finished
            // Matinal with no EXECUTION entry hits the second case.
            execution?.startTime != null && execution.endTime == null -> {
                startLocationTracking(apiStatus = "Entrega")
            }
            matinal?.endTime != null && execution?.startTime == null -> {
                startLocationTracking(apiStatus = "En Camino")
            }
            execution?.endTime != null -> {
                stopLocationTracking()
            }
            else -> {
                stopLocationTracking()
                Log.d("TrackingViewModel", "No hay modalidades relevantes activas, servicio de tracking detenido")
            }
        }
    }
}
