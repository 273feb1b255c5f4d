/*
 * Drives the packing detail screen by running two repository calls in viewModelScope: one fetches
 * a packing's detail and the other liquidates it. Results go into state, which holds packingDetail
 * and liquidationSuccess. Progress goes into uiState, which keeps per-operation loading flags and
 * error and validation messages keyed by an operation string, plus a single success message. Each
 * call sets its key's loading flag to true and drops its old error before suspending, then records
 * the outcome when the repository returns. Messages stay until the screen calls a clear method
 * with the same key string.
 */
package com.app.chasquido.modules.home.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.chasquido.modules.home.domain.dto.request.LiquidarPackingRequest
import com.app.chasquido.modules.home.domain.repository.HomeRepository
import com.app.chasquido.modules.home.domain.util.Result
import com.app.chasquido.modules.home.presentation.state.PackingDetailState
import com.app.chasquido.modules.home.presentation.state.PackingDetailUiState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel para la pantalla de detalle de un Packing.
 *
 * Gestiona la carga del detalle de un packing específico y las operaciones asociadas a este.
 *
 */
@HiltViewModel
class PackingDetailViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
) : ViewModel(){

    /**
     * Holds only data returned by the repository, and is exposed read-only through state.
     */
    private val _state = MutableStateFlow(
        PackingDetailState()
    )
    val state: StateFlow<PackingDetailState> = _state.asStateFlow()

    /**
     * Keying flags and messages by operation name lets both operations be in progress without
     * overwriting each other's entries.
     */
    private val _uiState = MutableStateFlow(PackingDetailUiState())
    val uiState: StateFlow<PackingDetailUiState> = _uiState.asStateFlow()

    /**
     * Carga los datos iniciales del detalle de un packing.
     *
     * @param packingId El identificador del packing a cargar.
     */
    fun loadPackingDetail(packingId: String) {
        // Key under which this load's flag and messages are stored; the screen must pass the same
        // string to clearErrorMessage or clearValidationMessage.
        val operation = "PACKING_DETAIL"
        viewModelScope.launch {
            // Adding (operation to true) replaces any earlier flag for the key. Only the old error
            // is removed here, so a validation message from an earlier attempt stays until it is
            // cleared.
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + (operation to true),
                    errorMessages = it.errorMessages - operation,
                )
            }

            // The coroutine suspends here; the Success, Error and ValidationMessage branches each
            // set this key's flag back to false.
            when (val result = homeRepository.getPackingDetail(packingId)) {
                is Result.Success -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + (operation to false),
                        )
                    }
                    // Only this branch writes packingDetail, so a failed reload leaves the
                    // previously loaded detail in place.
                    _state.update {
                        it.copy(
                            packingDetail = result.data,
                        )
                    }
                }
                is Result.Error -> {
                    // The error stays until the next load with the same key starts or
                    // clearErrorMessage is called.
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + (operation to false),
                            errorMessages = it.errorMessages + (operation to result.message),
                        )
                    }
                }
                is Result.Loading -> {}
                is Result.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + (operation to false),
                            validationMessages = it.validationMessages + (operation to result.message),
                        )
                    }
                }
            }
        }
    }

    /**
     * Liquida el packing con el ID especificado.
     *
     * @param packingId El identificador del packing a liquidar.
     */
    fun liquidatePacking(packingId: String) {
        // A separate key from PACKING_DETAIL, so liquidation progress and errors are tracked apart
        // from the detail load.
        val operation = "LIQUIDATE_PACKING"
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + (operation to true),
                    errorMessages = it.errorMessages - operation,
                )
            }

            // The screen's packingId becomes the request's numeroPacking; only that field is
            // passed here.
            when (val result = homeRepository.liquidatePacking(
                LiquidarPackingRequest(
                    numeroPacking = packingId
                )
            )) {
                is Result.Success -> {
                    // Success is one nullable string rather than a keyed map, so liquidating P1
                    // and then P2 leaves only the message for P2.
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + (operation to false),
                            successMessage = "Packing $packingId liquidado con \u00e9xito.",
                        )
                    }
                    // Stores whatever the repository returned; packingDetail is not reloaded after
                    // liquidation.
                    _state.update { currentState ->
                        currentState.copy(
                            liquidationSuccess = result.data,
                        )
                    }
                }
                is Result.Error -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + (operation to false),
                            errorMessages = it.errorMessages + (operation to result.message),
                        )
                    }
                }
                is Result.Loading -> {}
                is Result.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + (operation to false),
                            validationMessages = it.validationMessages + (operation to result.message),
                        )
                    }
                }
            }
        }
    }

    /**
     * Limpia el mensaje de éxito actual.
     */
    fun clearSuccessMessage() {
        // After this call, successMessage stays null until the next liquidation succeeds.
        _uiState.update { it.copy(successMessage = null) }
    }

    /**
     * Limpia el mensaje de error para una operación específica.
     *
     * @param key La operación de la cual se debe limpiar el mensaje de error.
     */
    fun clearErrorMessage(key: String) {
        // Removing a key that is not present leaves the map unchanged, so repeated calls have no
        // further effect.
        _uiState.update { it.copy(
            errorMessages = it.errorMessages - key
        ) }
    }

    /**
     * Limpia el mensaje de validación para una operación específica.
     *
     * @param key La operación de la cual se debe limpiar el mensaje de validación.
     */
    fun clearValidationMessage(key: String) {
        // This is the only place validation messages are removed, because neither operation clears
        // them when it starts again.
        _uiState.update { it.copy(
            validationMessages = it.validationMessages - key
        ) }
    }

}
