package com.app.chasquido.modules.distribution.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.chasquido.core.domain.repositories.CommonRepository
import com.app.chasquido.core.utils.Result
import com.app.chasquido.modules.distribution.domain.repository.DistributionRepository
import com.app.chasquido.modules.distribution.domain.util.Result as DistributionResult
import com.app.chasquido.modules.distribution.presentation.state.DistributionState
import com.app.chasquido.modules.distribution.presentation.state.DistributionUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class DistributionViewModel @Inject constructor(
    private val repository: DistributionRepository,
    private val commonRepository: CommonRepository
) : ViewModel() {

    /**
     * Holds the loaded lists and the chosen packing, while _uiState holds only the per-key
     * loading, error and validation maps.
     */
    private val _state = MutableStateFlow(DistributionState())
    val state: StateFlow<DistributionState> = _state.asStateFlow()

    private val _uiState = MutableStateFlow(DistributionUiState())
    val uiState: StateFlow<DistributionUiState> = _uiState.asStateFlow()

    /**
     * Written only by updateSearchQuery; selectPacking reads it so a packing change keeps the text
     * already typed.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    // A new customer load cancels the one still running, so an older query never answers last.
    private var customersJob: Job? = null

    /**
     * The three loads start at once with no ordering between them. The coordinate and customer
     * loads read selectedPacking when they run, so they may see the value from before the packing
     * list arrives.
     */
    fun loadData() {
        loadPackingNumbers()
        loadCustomerCoordinates()
        loadCustomerData()
    }

    fun loadPackingNumbers() {
        viewModelScope.launch {
            // Marks this key as loading and drops its previous error before the call, so the
            // screen does not show a stale error while retrying.
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to true),
                    errorMessages = it.errorMessages - "PACKINGS_NUMBERS"
                )
            }

            when (val result = commonRepository.getPackingsNumbers()) {
                is Result.Success -> {
                    // A null payload becomes an empty string and so an empty list. For example
                    // "P1, P2" splits and trims to ["P1", "P2"].
                    val numbersString = result.data.orEmpty()
                    val packingNumbers = if (numbersString.isNotEmpty()) {
                        numbersString.split(",").map { it.trim() }
                    } else emptyList()

                    _uiState.update {
                        it.copy(loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to false))
                    }
                    _state.update {
                        it.copy(
                            packingList = listOf("Todos") + packingNumbers,
                            selectedPacking = "Todos" // Opción por defecto "Todos"
                        )
                    }
                }
                is Result.Error -> {
                    // On error the existing packingList and selection are left as they were; only
                    // the flag and the message change.
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to false),
                            errorMessages = it.errorMessages + ("PACKINGS_NUMBERS" to result.message)
                        )
                    }
                }
                is Result.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("PACKINGS_NUMBERS" to false),
                            validationMessages = it.validationMessages + ("PACKINGS_NUMBERS" to result.message)
                        )
                    }
                    _state.update {
                        it.copy(
                            packingList = listOf("Todos"), // Asegurar que siempre haya opción "Todos"
                            selectedPacking = "Todos"
                        )
                    }
                }
                is Result.Loading -> { /* Loading state handled initially */ }
            }
        }
    }

    fun loadCustomerCoordinates(numeroPacking: String? = null) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("CUSTOMERS_COORDINATES" to true),
                    errorMessages = it.errorMessages - "CUSTOMERS_COORDINATES"
                )
            }

            // Si el estado tiene "Todos", pasar null al repositorio
            // Si no, usar el número de packing proporcionado o, en su defecto, el seleccionado en el estado
            val packingToFilter = if (_state.value.selectedPacking == "Todos") null else numeroPacking ?: _state.value.selectedPacking

            // Success replaces the coordinates and validation clears them. Error keeps the
            // previous coordinates on screen.
            when (val result = repository.getCustomerCoordinates(packingToFilter)) {
                is DistributionResult.Success -> {
                    _uiState.update {
                        it.copy(loadingStates = it.loadingStates + ("CUSTOMERS_COORDINATES" to false))
                    }
                    _state.update {
                        it.copy(coordenadasClientesList = result.data)
                    }
                }
                is DistributionResult.Error -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("CUSTOMERS_COORDINATES" to false),
                            errorMessages = it.errorMessages + ("CUSTOMERS_COORDINATES" to result.message)
                        )
                    }
                }
                is DistributionResult.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("CUSTOMERS_COORDINATES" to false),
                            validationMessages = it.validationMessages + ("CUSTOMERS_COORDINATES" to result.message)
                        )
                    }
                    _state.update {
                        it.copy(coordenadasClientesList = emptyList())
                    }
                }
                is DistributionResult.Loading -> { /* Loading state handled initially */ }
            }
        }
    }

    /**
     * Cancelling the running job before launching the next one keeps customersJob pointing at the
     * newest request only.
     */
    fun loadCustomerData(busqueda: String = "", numeroPacking: String? = null) {
        customersJob?.cancel()
        customersJob = viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("CUSTOMERS" to true),
                    errorMessages = it.errorMessages - "CUSTOMERS"
                )
            }

            // Si el estado tiene "Todos", pasar null al repositorio
            // Si no, usar el número de packing proporcionado o, en su defecto, el seleccionado en el estado
            val packingToFilter = if (_state.value.selectedPacking == "Todos") null else numeroPacking ?: _state.value.selectedPacking

            // busqueda is passed to the repository unchanged, including an empty or untrimmed
            // string.
            when (val result = repository.getCustomerTray(busqueda, packingToFilter)) {
                is DistributionResult.Success -> {
                    _uiState.update {
                        it.copy(loadingStates = it.loadingStates + ("CUSTOMERS" to false))
                    }
                    _state.update {
                        it.copy(clientesList = result.data)
                    }
                }
                is DistributionResult.Error -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("CUSTOMERS" to false),
                            errorMessages = it.errorMessages + ("CUSTOMERS" to result.message)
                        )
                    }
                }
                is DistributionResult.ValidationMessage -> {
                    // A validation result empties the customer list before the message is
                    // published.
                    _state.update {
                        it.copy(clientesList = emptyList())
                    }
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("CUSTOMERS" to false),
                            validationMessages = it.validationMessages + ("CUSTOMERS" to result.message)
                        )
                    }
                }
                is DistributionResult.Loading -> { /* Loading state handled initially */ }
            }
        }
    }

    /**
     * Waits 100 ms, then keeps only the coordinates whose codigoCliente appears in the current
     * clientesList. For example, customers [A, B] and coordinates [A, C] leave [A]. With no
     * coordinates it changes nothing.
     */
    private fun adjustCoordinatesBasedOnSearch() {
        viewModelScope.launch {
            delay(100) // Pequeño retraso antes de filtrar

            val clientesCodigos = _state.value.clientesList.map { it.codigoCliente }

            if (_state.value.coordenadasClientesList.isNotEmpty()) {
                val filteredCoordinates = _state.value.coordenadasClientesList.filter { coordenada ->
                    coordenada.codigoCliente in clientesCodigos
                }

                _state.update {
                    it.copy(coordenadasClientesList = filteredCoordinates)
                }
            }
        }
    }

    fun selectPacking(packing: String) {
        _state.update { it.copy(selectedPacking = packing) }

        // Determinar el número de packing para pasar a las funciones de carga
        val packingFilter = if (packing == "Todos") null else packing

        // Cargar datos para el packing seleccionado o "Todos"
        loadCustomerCoordinates(packingFilter)
        // Reuses the current search text so that changing the packing does not discard the user's
        // filter.
        loadCustomerData(searchQuery.value, packingFilter)
    }

    /**
     * Each call starts a new customer load, and the previous one is cancelled through
     * customersJob.
     */
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        searchClientes(query)
    }

    /**
     * A blank query, including whitespace only, also reloads the coordinates for the current
     * packing. A non-blank query reloads only the customers and leaves the coordinates as they
     * are.
     */
    private fun searchClientes(query: String) {
        // Obtener el packing seleccionado actualmente
        val currentPacking = if (_state.value.selectedPacking == "Todos") null else _state.value.selectedPacking

        if (query.isBlank()) {
            // Si la query está vacía, recargar coordenadas para el packing actual (o "Todos")
            loadCustomerCoordinates(currentPacking)
        }

        // Cargar datos de clientes basados en la query y el packing actual
        loadCustomerData(query, currentPacking)
    }
}
