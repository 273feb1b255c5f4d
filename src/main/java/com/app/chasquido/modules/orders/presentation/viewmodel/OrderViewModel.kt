/*
 * Backs an order tray screen that loads orders a page at a time, filtered by date, status and a
 * typed search query. It also loads per-order detail lines on demand and checks whether an order
 * can be acted on. It runs delivery, rebound and re-invoice actions, checking tracking first and
 * then the order's consolidated status. Loaded data goes into OrderState, while OrderUiState holds
 * dialog flags and loading, error and validation maps keyed by operation names such as "ORDERS" or
 * "ORDER_ACTION". Startup order matters: the user id arrives first, then tracking data is loaded,
 * then the stored delivery date sets the filter date and triggers the first tray load. A typical
 * action runs handleAction, then a dialog, then manageDeliveryOrRebound, which closes the dialogs
 * and reloads the tray.
 */
package com.app.chasquido.modules.orders.presentation.viewmodel

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.domain.dto.request.EntregaReboteRequest
import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.core.domain.managers.TrackingManager
import com.app.chasquido.core.domain.repositories.CommonRepository
import com.app.chasquido.core.service.location.LocationProvider
import com.app.chasquido.modules.orders.domain.repository.OrderRepository
import com.app.chasquido.modules.orders.domain.util.Result
import com.app.chasquido.modules.orders.presentation.components.SearchType
import com.app.chasquido.modules.orders.presentation.state.OrderState
import com.app.chasquido.modules.orders.presentation.state.OrderUiState

import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OrderViewModel @Inject constructor(
    private val repository: OrderRepository,
    private val commonRepository: CommonRepository,
    private val tokenManager: TokenManager,
    private val trackingManager: TrackingManager,
    private val locationProvider: LocationProvider
) : ViewModel() {

    // Estados principales
    private val _state = MutableStateFlow(OrderState())
    val state: StateFlow<OrderState> = _state.asStateFlow()

    /**
     * Each operation sets its key in loadingStates to true when it starts and to false in every
     * result branch except Loading, so a Loading result would leave the spinner on.
     */
    private val _uiState = MutableStateFlow(OrderUiState())
    val uiState: StateFlow<OrderUiState> = _uiState.asStateFlow()

    /**
     * Only one order is expanded at a time; null means none.
     */
    private val _expandedOrderId = MutableStateFlow<String?>(null)
    val expandedOrderId: StateFlow<String?> = _expandedOrderId.asStateFlow()

    // Filtros
    private val _selectedDate = MutableStateFlow(LocalDate.now())
    /**
     * Starts as today; loadUserDeliveryDate replaces it only while it still equals today.
     */
    val selectedDate: StateFlow<LocalDate> = _selectedDate.asStateFlow()

    /**
     * The empty string is sent to the repository unchanged as the status filter.
     */
    private val _selectedStatus = MutableStateFlow("")
    val selectedStatus: StateFlow<String> = _selectedStatus.asStateFlow()

    // Búsqueda
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Defaults to CLIENT, which setSearchType also uses for any id it does not recognise.
     */
    private val _searchType = MutableStateFlow(SearchType.CLIENT)
    val searchType: StateFlow<SearchType> = _searchType.asStateFlow()

    // Paginación
    private val _currentPage = MutableStateFlow(0)
    /**
     * Zero-based page index sent with the next tray request; every filter change and retry puts it
     * back to 0.
     */
    val currentPage: StateFlow<Int> = _currentPage.asStateFlow()

    // Detalles de pedidos
    private val _orderDetails = MutableStateFlow<Map<String, List<DetallePedidoResponse>>>(emptyMap())
    /**
     * Cache of detail lines keyed by order id. Entries are added only on success and never
     * removed, so a failed load leaves no entry and can be retried.
     */
    val orderDetails: StateFlow<Map<String, List<DetallePedidoResponse>>> = _orderDetails.asStateFlow()

    /**
     * Sent as the page size with every tray request.
     */
    private val pageSize = 10
    /**
     * Format sent to the API, which differs from the dd-MM-yyyy pattern used to parse the stored
     * delivery date.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    // Estado seleccionado para acciones
    private val _selectedOrderId = MutableStateFlow("")
    /**
     * Set only by handleAction and kept apart from uiState.selectedOrderId, which the long-click
     * flow sets and clears.
     */
    val selectedOrderId: StateFlow<String> = _selectedOrderId.asStateFlow()

    // Events
    private val _navigateToRefacturar = MutableStateFlow<String?>(null)
    /**
     * Holds the order id until onRefacturarNavigated resets it to null. Being a StateFlow, setting
     * the same id again without that reset emits nothing new.
     */
    val navigateToRefacturar: StateFlow<String?> = _navigateToRefacturar.asStateFlow()

    // User ID
    private val _userId = MutableStateFlow("")
    /**
     * Reads the latest stored id, which is the empty string until a non-null id has been emitted.
     */
    private val userId: String
        get() = _userId.value

    init {
        // Cargamos datos iniciales del usuario
        viewModelScope.launch {
            // loadUserDeliveryDate keeps collecting the delivery date, so loadTrackingState is
            // started before it. A later user id is handled only once the previous inner
            // collection has ended.
            tokenManager.getUserId().collect {
                // A null id is stored as the empty string, so the getter never returns null.
                _userId.value = it ?: ""
                // Tracking and the delivery-date flow start only for a real id.
                if (it != null) {
                    loadTrackingState()
                    loadUserDeliveryDate()
                }
            }
        }
    }

    /**
     * Suspends for as long as the delivery-date flow keeps emitting. Each non-null date may move
     * the filter date and always reloads the tray; null emissions do nothing.
     */
    private suspend fun loadUserDeliveryDate() {
        // Cargamos la fecha de despacho del usuario
        tokenManager.getUserDeliveryDate().collect { deliveryDate ->
            if (deliveryDate != null) {
                try {
                    // A local formatter for day-month-year text with dashes, which shadows the
                    // class-level yyyy-MM-dd one.
                    val dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
                    val parsedDate = LocalDate.parse(deliveryDate, dateFormatter)
                    // The date is overwritten only while the filter still shows today, so a
                    // different date the user has picked is kept. A user who picked today itself
                    // still gets it replaced.
                    if (_selectedDate.value == LocalDate.now()) {
                        _selectedDate.value = parsedDate
                    }
                } catch (e: Exception) {
                    // Mantener la fecha actual si hay error en el parseo
                }
                // Runs even when parsing failed, in which case the tray loads with the date
                // already selected.
                loadOrderTray()
            }
        }
    }

    // Filtros y búsqueda
    fun setSelectedDate(date: LocalDate) {
        _selectedDate.value = date
        // Going back to page 0 with the default append=false makes the new filter replace the list
        // instead of extending it.
        resetPagination()
        loadOrderTray()
    }

    fun setSelectedStatus(status: String) {
        _selectedStatus.value = status
        resetPagination()
        loadOrderTray()
    }

    /**
     * Only stores the text; nothing is fetched until search() is called.
     */
    fun setSearchQuery(query: String) {
        _searchQuery.value = query
    }

    fun setSearchType(typeId: String) {
        // For example "PEDIDO" gives ORDER, while "" or any other unknown id gives CLIENT.
        _searchType.value = when (typeId) {
            "PEDIDO" -> SearchType.ORDER
            "VENDEDOR" -> SearchType.SELLER
            "CLIENTE" -> SearchType.CLIENT
            else -> SearchType.CLIENT
        }
    }

    fun search() {
        // Restarts from page 0 so the results replace the current list.
        resetPagination()
        loadOrderTray()
    }

    fun clearSearch() {
        // Empties the query and reloads from page 0 with the remaining filters.
        _searchQuery.value = ""
        resetPagination()
        loadOrderTray()
    }

    // Expansión de pedidos
    fun toggleOrderExpansion(orderId: String) {
        // Tapping the expanded order again collapses it without touching the detail cache.
        if (_expandedOrderId.value == orderId) {
            _expandedOrderId.value = null
        } else {
            _expandedOrderId.value = orderId
            // Details are requested only when expanding; loadOrderDetails returns early if the
            // order is already cached.
            loadOrderDetails(orderId)
        }
    }

    // Acciones de pedidos
    fun orderLongClick(orderId: String, deliveryStatus : String) {
        // The selection is set at once so the action menu can open, and verifyOrderStatus may set
        // it back to null when the order turns out not to be actionable.
        _uiState.update { it.copy(
            selectedOrderId = orderId
        )}
        Log.d("OrderViewModel", "Long click on order: $orderId with status: $deliveryStatus")
        verifyOrderStatus(orderId, deliveryStatus)
    }

    // Paginación
    fun loadNextPage() {
        // Skipped while a tray load is running or once the server has flagged the last page. The
        // next page is appended, so with 10 orders shown and a page of 10 the list grows to 20.
        if (_uiState.value.loadingStates["ORDERS"] != true && !_state.value.isLastPage) {
            _currentPage.value++
            loadOrderTray(append = true)
        }
    }

    fun loadPreviousPage() {
        // Unlike loadNextPage this uses append=false, so the list is replaced by the previous page
        // alone rather than trimmed.
        if (_uiState.value.loadingStates["ORDERS"] != true && _currentPage.value > 0) {
            _currentPage.value--
            loadOrderTray(append = false)
        }
    }

    private fun resetPagination() {
        _currentPage.value = 0
    }

    // Carga de datos principales
    fun loadOrderTray(append: Boolean = false) {
        // All filter values are read inside the coroutine, so they reflect the state when it runs
        // rather than when it was called.
        viewModelScope.launch {
            // Only the previous error entry is removed here. An earlier "ORDERS" validation
            // message stays until it is cleared explicitly or by closeAllDialogs.
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("ORDERS" to true),
                errorMessages = it.errorMessages - "ORDERS"
            )}

            val date = _selectedDate.value.format(dateFormatter)
            val status = _selectedStatus.value
            val searchTypeId = _searchType.value.id
            val query = _searchQuery.value
            val page = _currentPage.value

            // Logs de depuración
            Log.d("OrderViewModel", "Selected date: $date")
            Log.d("OrderViewModel", "Loading orders with date: $date, status: $status, searchType: $searchTypeId, query: $query, page: $page")

            // Uses the orders module's Result type, while the other calls use core.utils.Result.
            when (val result = repository.getOrderTray(
                date, status, searchTypeId, query, page, pageSize
            )) {
                is Result.Success -> {
                    // Appending keeps the orders already shown and adds the new page's content
                    // after them.
                    val newOrders = if (append) {
                        _state.value.orders + result.data.content
                    } else {
                        result.data.content
                    }

                    _uiState.update { it.copy(loadingStates = it.loadingStates + ("ORDERS" to false)) }
                    // The page number returned by the server goes into OrderState and is separate
                    // from _currentPage, which drives the next request.
                    _state.update { current ->
                        current.copy(
                            orders = newOrders,
                            currentPage = result.data.pageNumber,
                            totalPages = result.data.totalPages,
                            totalElements = result.data.totalElements,
                            isLastPage = result.data.last
                        )
                    }
                }
                is Result.Error -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("ORDERS" to false),
                        errorMessages = it.errorMessages + ("ORDERS" to result.message)
                    )}
                }
                is Result.ValidationMessage -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("ORDERS" to false),
                        validationMessages = it.validationMessages + ("ORDERS" to result.message)
                    )}
                }
                is Result.Loading -> {}
            }
        }
    }

    /**
     * Loading and error state use a per-order key, so order "123" uses "ORDER_DETAILS_123" and
     * several orders can load at the same time.
     */
    private fun loadOrderDetails(orderId: String) {
        // The cache check runs before launching, so an order that has already loaded is never
        // fetched again, even on retry.
        if (_orderDetails.value.containsKey(orderId)) {
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to true),
                errorMessages = it.errorMessages - "ORDER_DETAILS_$orderId"
            )}

            when (val result = commonRepository.getOrderDetail(orderId)) {
                is com.app.chasquido.core.utils.Result.Success -> {
                    // The detail list is stored before the loading flag is cleared, so the UI does
                    // not see a finished load with no data.
                    _orderDetails.update { it + (orderId to result.data) }
                    _uiState.update { it.copy(loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to false)) }
                }
                is com.app.chasquido.core.utils.Result.Error -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to false),
                        errorMessages = it.errorMessages + ("ORDER_DETAILS_$orderId" to result.message)
                    )}
                }
                is com.app.chasquido.core.utils.Result.ValidationMessage -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to false),
                        validationMessages = it.validationMessages + ("ORDER_DETAILS_$orderId" to result.message)
                    )}
                }
                is com.app.chasquido.core.utils.Result.Loading -> {}
            }
        }
    }

    /**
     * Checks an order after a long click and decides whether its action menu stays open, recording
     * the outcome in actionableOrders and, when blocked, a message under "ORDER_STATUS".
     */
    private fun verifyOrderStatus(orderId: String, deliveryStatus: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("ORDER_STATUS" to true),
                errorMessages = it.errorMessages - "ORDER_STATUS"
            )}

            when (val result = commonRepository.getOrderStatus(orderId)) {
                is com.app.chasquido.core.utils.Result.Success -> {
                    val status = result.data // "AN", "AP", "CA", "PP"

                    // Si deliveryStatus es 03 (refacturado), deshabilitar todas las acciones
                    if (deliveryStatus == "03") {
                        // A delivery status of "03" is checked first and blocks the order whatever
                        // status was fetched, clearing the selection so the menu closes.
                        _uiState.update { it.copy(
                            selectedOrderId = null,
                            loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                            actionableOrders = it.actionableOrders + (orderId to false),
                            validationMessages = it.validationMessages + ("ORDER_STATUS" to
                                    "El pedido ya ha sido marcado como refacturado")
                        )}
                    } else {
                        // Lógica basada en el estado del pedido
                        val (isActionable, message) = when (status) {
                            "AP" -> true to null
                            "AN" -> false to "El pedido ya ha sido anulado"
                            "CA" -> false to "El pedido ya ha sido liquidado"
                            "PP" -> false to "El pedido ya está parcialmente pagado"
                            else -> false to "Acciones deshabilitadas: pedido $status"
                        }

                        // For example "AP" keeps the selection, marks the order actionable and
                        // adds no message. "CA" clears the selection, marks it false and adds the
                        // settled message. An unknown code such as "XX" gives "Acciones
                        // deshabilitadas: pedido XX".
                        _uiState.update { it.copy(
                            loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                            selectedOrderId = if (isActionable) orderId else null,
                            actionableOrders = it.actionableOrders + (orderId to isActionable),
                            validationMessages = if (message != null)
                                it.validationMessages + ("ORDER_STATUS" to message)
                            else it.validationMessages
                        )}
                    }
                }
                is com.app.chasquido.core.utils.Result.Error -> {
                    // A failed check clears the selection, so no menu opens without a confirmed
                    // status.
                    _uiState.update { it.copy(
                        selectedOrderId = null,
                        loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                        errorMessages = it.errorMessages + ("ORDER_STATUS" to "Error al verificar estado: ${result.message}")
                    )}
                }
                is com.app.chasquido.core.utils.Result.ValidationMessage -> {
                    _uiState.update { it.copy(
                        selectedOrderId = null,
                        loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                        validationMessages = it.validationMessages + ("ORDER_STATUS" to result.message)
                    )}
                }
                is com.app.chasquido.core.utils.Result.Loading -> {}
            }
        }
    }

    /**
     * Started without waiting for the result. It uses the id that init has just stored.
     */
    private fun loadTrackingState() {
        viewModelScope.launch {
            trackingManager.loadDistributionData(userId)
        }
    }

    /**
     * processType "01" leads to the confirm-delivery dialog, "02" to the rebound dialog and "03"
     * to re-invoice navigation. Each of these is reached only after the tracking and
     * consolidated-status checks pass.
     */
    fun handleAction(processType: String, orderId: String) {
        // The id is stored before any checks, so it stays set even when the action is then
        // blocked.
        _selectedOrderId.value = orderId
        Log.d("OrderViewModel", "Selected order ID: $orderId") // Log de depuración
        viewModelScope.launch {
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("ORDER_ACTION" to true),
                errorMessages = it.errorMessages - "ORDER_ACTION"
            )}

            // 1. Asegurar datos de tracking cargados
            trackingManager.loadDistributionData(userId)

            // 2. Verificar tracking para todas las acciones
            if (!trackingManager.canPerformTrackingRequiredActions()) {
                // Failing tracking stops the action here: the warning dialog opens and the status
                // message is stored under "TRACKING", and the consolidated status is never
                // fetched.
                _uiState.update { it.copy(
                    showTrackingWarningDialog = true,
                    loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                    validationMessages = it.validationMessages + ("TRACKING" to trackingManager.getTrackingStatusMessage())
                )}
            }else{
                Log.d("OrderViewModel", "Tracking OK") // Log de depuración
                // 3. Verificar estado consolidado del pedido
                when (val result = commonRepository.getOrderConsolidatedStatus(orderId)) {
                    is com.app.chasquido.core.utils.Result.Success -> {
                        Log.d("OrderViewModel", "Consolidated status: ${result.data}") // Log de depuración
                        // The first two branches give false. The else branch gives the Unit
                        // returned by update, which is not false, so the check below lets it
                        // through.
                        val shouldProceed = when {
                            // Only rebound and re-invoice are blocked. "B" with "01" falls through
                            // to else and goes ahead.
                            result.data == "B" && (processType == "02" || processType == "03") -> {
                                _uiState.update { it.copy(
                                    loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                                    validationMessages = it.validationMessages + ("ORDER_ACTION" to "El pedido ya ha sido rebotado")
                                )}
                                // Only the already-rebounded case reloads the tray; the
                                // already-re-invoiced case below does not.
                                loadOrderTray()
                                false
                            }
                            result.data == "R" && (processType == "02" || processType == "03")-> {
                                _uiState.update { it.copy(
                                    loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                                    validationMessages = it.validationMessages + ("ORDER_ACTION" to "El pedido ya ha sido refacturado")
                                )}
                                false
                            }
                            else ->{
                                _uiState.update { it.copy(loadingStates = it.loadingStates + ("ORDER_ACTION" to false)) }
                            }
                        }

                        if (shouldProceed != false) {
                            // Any other processType passes every check but has no effect.
                            when (processType) {
                                "01" -> showCorrespondingDialog(processType)
                                "02" -> showCorrespondingDialog(processType)
                                "03" -> _navigateToRefacturar.value = orderId
                            }
                        }
                    }
                    is com.app.chasquido.core.utils.Result.Error -> {
                        _uiState.update { it.copy(
                            loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                            errorMessages = it.errorMessages + ("ORDER_ACTION" to "Error al verificar estado: ${result.message}")
                        )}
                    }
                    is com.app.chasquido.core.utils.Result.ValidationMessage -> {
                        _uiState.update { it.copy(
                            loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                            validationMessages = it.validationMessages + ("ORDER_ACTION" to result.message)
                        )}
                    }
                    is com.app.chasquido.core.utils.Result.Loading -> {}
                }
            }
        }
    }

    /**
     * For "02" the reasons request is only launched before the dialog opens, so the dialog can
     * show while "REBOUND_REASONS" is still loading.
     */
    private fun showCorrespondingDialog(processType: String) {
        when (processType) {
            "01" -> _uiState.update { it.copy(showConfirmDeliveryDialog = true) }
            "02" -> {
                loadReboundReasons()
                _uiState.update { it.copy(showReboundDialog = true) }
            }
        }
    }

    /**
     * Loads the reason list for the rebound dialog into OrderState.reboundReasons; errors and
     * validation messages are kept under the "REBOUND_REASONS" key.
     */
    private fun loadReboundReasons() {
        viewModelScope.launch {
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("REBOUND_REASONS" to true),
                errorMessages = it.errorMessages - "REBOUND_REASONS"
            )}

            when (val result = commonRepository.getReboundReasons()) {
                is com.app.chasquido.core.utils.Result.Success -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("REBOUND_REASONS" to false),
                        errorMessages = it.errorMessages - "REBOUND_REASONS"
                    )}
                    // Replaces any reasons loaded earlier with the new list.
                    _state.update { current ->
                        current.copy(reboundReasons = result.data)
                    }
                }
                is com.app.chasquido.core.utils.Result.Error -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("REBOUND_REASONS" to false),
                        errorMessages = it.errorMessages + ("REBOUND_REASONS" to result.message)
                    )}
                }
                is com.app.chasquido.core.utils.Result.ValidationMessage -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("REBOUND_REASONS" to false),
                        validationMessages = it.validationMessages + ("REBOUND_REASONS" to result.message)
                    )}
                }
                is com.app.chasquido.core.utils.Result.Loading -> {}
            }
        }
    }

    /**
     * Sends the delivery or rebound with the device's current coordinates. reasonCode is nullable
     * and is passed through as given.
     */
    fun manageDeliveryOrRebound(orderId: String, reasonCode: String?, processType: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(
                loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to true),
                errorMessages = it.errorMessages - "MANAGE_DELIVERY_OR_REBOUND"
            )}

            // Built without coordinates first, then copied with them once the location lookup
            // returns.
            val request = EntregaReboteRequest(
                numeroPedido = orderId,
                codigoMotivo = reasonCode,
                tipoProceso = processType
            )

            // La ubicación puede ser nula; en ese caso se envían coordenadas vacías
            val location = locationProvider.getCurrentLocation()
            // Coordinates are sent as the Double's text, so a latitude of -12.05 becomes "-12.05".
            val latitude = location?.latitude?.toString() ?: ""
            val longitude = location?.longitude?.toString() ?: ""

            val requestWithStringCoords = request.copy(
                latitud = latitude,
                longitud = longitude
            )

            Log.d("OrderViewModel", "Managing delivery/rebound with request: $requestWithStringCoords") // Log de depuración

            when (val result = commonRepository.manageDeliveryOrRebound(requestWithStringCoords)) {
                is com.app.chasquido.core.utils.Result.Success -> {
                    // Only "01" reads as delivered; any other processType produces the rebound
                    // wording.
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to false),
                        successMessage = "Pedido ${if (processType == "01") "Entregado" else "Rebotado"} con éxito"
                    )}
                    _state.update { current ->
                        current.copy(manageDeliveryOrReboundSuccess = result.data)
                    }
                    // This also empties every validation and error map, not just the dialog flags.
                    closeAllDialogs()
                    // Reloads with append=false at the current _currentPage, so the list is
                    // replaced by that one page.
                    loadOrderTray()
                }
                is com.app.chasquido.core.utils.Result.Error -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to false),
                        errorMessages = it.errorMessages + ("MANAGE_DELIVERY_OR_REBOUND" to result.message)
                    )}
                }
                is com.app.chasquido.core.utils.Result.ValidationMessage -> {
                    _uiState.update { it.copy(
                        loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to false),
                        validationMessages = it.validationMessages + ("MANAGE_DELIVERY_OR_REBOUND" to result.message)
                    )}
                }
                is com.app.chasquido.core.utils.Result.Loading -> {}
            }
        }
    }

    // Mensajes y UI
    fun retryLoadingOrders() {
        // Unlike a plain reload, a retry goes back to page 0.
        resetPagination()
        loadOrderTray()
    }

    /**
     * Fetches again only because a failed load left no cache entry for this order.
     */
    fun retryLoadingOrderDetails(orderId: String) {
        loadOrderDetails(orderId)
    }

    fun closeAllDialogs() {
        // Closes all three dialogs in one update, then wipes every message map through the two
        // calls that follow.
        _uiState.update { it.copy(
            showTrackingWarningDialog = false,
            showConfirmDeliveryDialog = false,
            showReboundDialog = false
        )}
        clearAllValidationMessages()
        clearAllErrorMessages()
    }

    fun clearSuccessMessage() {
        // Only the success banner is cleared; errors and validation messages stay.
        _uiState.update { it.copy(successMessage = null) }
    }

    fun clearErrorMessage(key: String) {
        // The key is the same operation name used when the message was stored, such as "ORDERS" or
        // "ORDER_DETAILS_123".
        _uiState.update { it.copy(errorMessages = it.errorMessages - key) }
    }

    fun clearValidationMessage(key: String) {
        // Clears just the one operation's validation message; removing a key that is not there
        // leaves the map unchanged.
        _uiState.update { it.copy(validationMessages = it.validationMessages - key) }
    }

    fun clearAllValidationMessages() {
        _uiState.update { it.copy(validationMessages = emptyMap()) }
    }

    fun clearAllErrorMessages() {
        _uiState.update { it.copy(errorMessages = emptyMap()) }
    }

    fun dismissActionMenu() {
        // Clears only the long-click selection in uiState; _selectedOrderId keeps its value.
        _uiState.update { it.copy(selectedOrderId = null) }
    }

    fun onRefacturarNavigated() {
        // Must be called after navigating so a later re-invoice of the same order emits again.
        _navigateToRefacturar.value = null
    }

    fun navigateToTracking() {
        // Only hides the warning dialog; nothing here performs the navigation itself.
        _uiState.update { it.copy(
            showTrackingWarningDialog = false
        )}
    }
}
