/*
 * Drives the rebounds report screen: it holds the chosen delivery date, the packing filter, the
 * list of packings, the report with its summary cards, and per-request loading, error and
 * validation maps. At startup it reads the user's stored delivery date, adopts it while the
 * selection is still today's default, then loads packings and rebounds side by side in
 * viewModelScope. Date, packing and refresh calls start those loads again. The uiState maps are
 * keyed by "PACKINGS_NUMBERS" and "REBOUNDS", so each request sets and clears only its own
 * entries.
 */
package com.app.chasquido.modules.rebounds.presentation.viewmodel

import android.os.Build
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.chasquido.R
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.domain.repositories.CommonRepository
import com.app.chasquido.core.utils.MoneyUtils
import com.app.chasquido.core.utils.Result
import com.app.chasquido.modules.rebounds.domain.dto.response.ReporteRebotesResponse
import com.app.chasquido.modules.rebounds.domain.repository.ReboundRepository
import com.app.chasquido.modules.rebounds.presentation.screens.StatusCardItem
import com.app.chasquido.modules.rebounds.presentation.state.ReboundState
import com.app.chasquido.modules.rebounds.presentation.state.ReboundUiState

import dagger.hilt.android.lifecycle.HiltViewModel

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ReboundViewModel @Inject constructor(
    private val repository: ReboundRepository,
    private val commonRepository: CommonRepository,
    private val tokenManager: TokenManager
) : ViewModel() {

    /**
     * Holds the fetched data (packings, report, status cards), while uiState below holds only the
     * keyed loading, error and validation flags.
     */
    private val _state = MutableStateFlow(ReboundState())
    val state: StateFlow<ReboundState> = _state.asStateFlow()

    private val _uiState = MutableStateFlow(ReboundUiState())
    val uiState: StateFlow<ReboundUiState> = _uiState.asStateFlow()

    /**
     * Starts at today, and loadUserDeliveryDate reads "still today" as "nothing chosen yet".
     */
    private val _selectedDate = MutableStateFlow(LocalDate.now())
    val selectedDate: StateFlow<LocalDate> = _selectedDate.asStateFlow()

    private val _selectedPacking = MutableStateFlow("Todos")
    val selectedPacking: StateFlow<String> = _selectedPacking.asStateFlow()

    // A new rebounds load cancels the one still running, so an older filter never answers last.
    private var reboundsJob: Job? = null

    init {
        // Cargar la fecha de entrega antes de cargar los datos iniciales
        viewModelScope.launch {
            // collect keeps this coroutine suspended for as long as the token flow keeps emitting,
            // and each non-null value starts a new load.
            loadUserDeliveryDate()
        }
    }

    /**
     * Both loads launch their own coroutines, so packings and rebounds are requested at the same
     * time and finish in any order.
     */
    fun loadInitialData() {
        loadPackingNumbers()
        loadRebounds()
    }

    /**
     * Carga la fecha de entrega del usuario desde el TokenManager
     * y actualiza la fecha seleccionada si sigue siendo la fecha de hoy
     */
    private suspend fun loadUserDeliveryDate() {
        // A null value skips both the date change and the load, so nothing is fetched until a
        // delivery date is stored.
        tokenManager.getUserDeliveryDate().collect { deliveryDate ->
            if (deliveryDate != null) {
                // A value that does not match dd-MM-yyyy throws here; the selected date stays as
                // it was, but the load below still runs.
                try {
                    // Parsear la fecha con el formato dd-MM-yyyy
                    val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
                    val parsedDate = LocalDate.parse(deliveryDate, formatter)

                    // Solo actualizar si la fecha seleccionada es la fecha inicial (hoy por defecto)
                    if (_selectedDate.value == LocalDate.now()) {
                        // A date the user already picked is kept and never overwritten by the
                        // stored delivery date.
                        _selectedDate.value = parsedDate
                    }
                } catch (e: Exception) {
                    // Si hay error al parsear, mantener la fecha actual
                }

                // Cargar los datos después de obtener la fecha de entrega
                loadInitialData()
            }
        }
    }


    private fun loadPackingNumbers() {
        viewModelScope.launch {
            // Only the previous error is cleared; a previous validation message stays until
            // clearValidationMessage removes it.
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to true),
                errorMessages = it.errorMessages - "PACKINGS_NUMBERS"
            ) }

            // Formatear la fecha con el formato dd-MM-yyyy
            val dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
            val formattedDate = _selectedDate.value.format(dateFormatter)

            when (val result = commonRepository.getPackingsNumbers(formattedDate)) {
                is Result.Success -> {
                    val data = result.data ?: ""
                    val packingNumbers = if (data.isNotEmpty()) {
                        data.split(",").map { it.trim() }
                    } else {
                        emptyList()
                    }
                    _state.update { it.copy(
                        packings = listOf("Todos") + packingNumbers
                    ) }
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to false)
                    ) }
                }
                is Result.Error -> {
                    // On error the previous packings list stays in place.
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to false),
                        errorMessages = it.errorMessages + ("PACKINGS_NUMBERS" to result.message)
                    ) }
                }
                is Result.ValidationMessage -> {
                    _state.update { it.copy(
                        packings = listOf("Todos")
                    ) }
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to false),
                        validationMessages = it.validationMessages + ("PACKINGS_NUMBERS" to result.message)
                    ) }
                }
                is Result.Loading -> {}
            }
        }
    }

    private fun loadRebounds() {
        // Only rebounds loads are cancelled this way; overlapping packing loads can still both
        // write their results.
        reboundsJob?.cancel()
        reboundsJob = viewModelScope.launch {
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("REBOUNDS" to true),
                errorMessages = it.errorMessages - "REBOUNDS"
            ) }

            // Formatear la fecha con el formato dd-MM-yyyy
            val dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
            // The date and packing are read when the coroutine starts, so a later change only
            // takes effect through the new load it triggers.
            val formattedDate = _selectedDate.value.format(dateFormatter)

            // Convertir "Todos" a null (sin filtro de packing)
            val packingParam = if (_selectedPacking.value == "Todos") null else _selectedPacking.value

            Log.d("ReboundViewModel", "loadRebounds: formattedDate=$formattedDate, packingParam=$packingParam")

            // Obtener pedidos rebotados
            when (val result = repository.getRebounds(packingParam, formattedDate)) {
                is com.app.chasquido.modules.rebounds.domain.util.Result.Success -> {
                    val report = result.data
                    // The report and its cards are set in one update, so the cards always describe
                    // the report shown.
                    _state.update { state ->
                        state.copy(
                            reboundReport = report,
                            statusItems = createStatusItems(report)
                        )
                    }
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("REBOUNDS" to false)
                    ) }
                }
                is com.app.chasquido.modules.rebounds.domain.util.Result.Error -> {
                    // On error or validation failure the previous report and cards stay visible.
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("REBOUNDS" to false),
                        errorMessages = it.errorMessages + ("REBOUNDS" to result.message)
                    ) }
                }
                is com.app.chasquido.modules.rebounds.domain.util.Result.ValidationMessage -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("REBOUNDS" to false),
                        validationMessages = it.validationMessages + ("REBOUNDS" to result.message)
                    ) }
                }
                is com.app.chasquido.modules.rebounds.domain.util.Result.Loading -> {
                    // El estado de loading ya está manejado
                }
            }
        }
    }

    /**
     * Builds four cards in a fixed order: soles lost, formatted as money, then packages, bounced
     * documents and re-invoiced documents as plain numbers.
     */
    private fun createStatusItems(report: ReporteRebotesResponse): List<StatusCardItem> {
        return listOf(
            StatusCardItem(
                amount = MoneyUtils.formatSolesTraditional(report.totalPerdida),
                label = "Total Soles Perdidos",
                icon = R.drawable.ic_red_circle
            ),
            StatusCardItem(
                amount = report.totalBultos.toString(),
                label = "Total de bultos",
                icon = R.drawable.ic_yellow_circle
            ),
            StatusCardItem(
                amount = report.pedidosRebotados.toString(),
                label = "Docs. rebotados",
                icon = R.drawable.ic_purple_circle
            ),
            StatusCardItem(
                amount = report.pedidosRefacturados.toString(),
                label = "Docs. refacturados",
                icon = R.drawable.ic_green_circle
            )
        )
    }

    /**
     * A new date changes which packings exist, so the packings list reloads. Rebounds reload only
     * on API 26 and above.
     */
    fun setSelectedDate(date: LocalDate) {
        _selectedDate.value = date
        loadPackingNumbers() // Recargar números de packing para la nueva fecha
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            loadRebounds() // Recargar pedidos para la nueva fecha
        }
    }

    fun setSelectedPacking(packing: String) {
        // The packings list does not depend on the packing chosen, so only rebounds reload here.
        _selectedPacking.value = packing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            loadRebounds() // Recargar pedidos con el nuevo filtro de packing
        }
    }

    /**
     * Does the same as a date change without changing the date. On devices below API 26 only the
     * packings reload.
     */
    fun refreshData() {
        loadPackingNumbers()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            loadRebounds()
        }
    }

    /**
     * Key is "PACKINGS_NUMBERS" or "REBOUNDS"; removing a key that is not in the map leaves it
     * unchanged.
     */
    fun clearErrorMessage(key: String) {
        _uiState.update { it.copy(
            errorMessages = it.errorMessages - key
        ) }
    }

    /**
     * Separate from error clearing, because loads clear old errors on start but never clear old
     * validation messages.
     */
    fun clearValidationMessage(key: String) {
        _uiState.update { it.copy(
            validationMessages = it.validationMessages - key
        ) }
    }
}
