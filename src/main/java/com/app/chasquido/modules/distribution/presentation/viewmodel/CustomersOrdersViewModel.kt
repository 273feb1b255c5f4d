/*
 * Drives a screen that lists a customer's orders at one local code, loads per-order details,
 * checks whether an order may be acted on, and submits a delivery or rebound with the device's
 * coordinates. Loaded data goes into `state`, while `uiState` holds dialog flags, the long-pressed
 * order, and maps of loading, error and validation messages keyed by operation. Every coroutine
 * here first sets its key's loading flag to true and drops its old error before calling a
 * repository. After a user action, `handleAction` refreshes tracking data, then checks the
 * consolidated status, then opens a dialog or publishes a navigation target.
 * `manageDeliveryOrRebound` does the actual submission and, on success, closes dialogs and reloads
 * the list.
 */
package com.app.chasquido.modules.distribution.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.domain.dto.request.EntregaReboteRequest
import com.app.chasquido.core.domain.managers.TrackingManager
import com.app.chasquido.core.domain.repositories.CommonRepository
import com.app.chasquido.core.service.location.LocationProvider
import com.app.chasquido.core.utils.Result as CoreResult
import com.app.chasquido.modules.distribution.domain.repository.DistributionRepository
import com.app.chasquido.modules.distribution.domain.util.Result
import com.app.chasquido.modules.distribution.presentation.state.CustomersOrdersState
import com.app.chasquido.modules.distribution.presentation.state.CustomersOrdersUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CustomersOrdersViewModel @Inject constructor(
    private val repository: DistributionRepository,
    private val commonRepository: CommonRepository,
    private val tokenManager: TokenManager,
    private val trackingManager: TrackingManager,
    private val locationProvider: LocationProvider
) : ViewModel() {

    /**
     * Holds loaded data: the orders list, a map of order details, rebound reasons and the last
     * submission result. Its `error`, `validationMessage` and `successMessage` fields are reset
     * only by the no-argument `clearValidationMessage()`.
     */
    private val _state = MutableStateFlow(CustomersOrdersState())
    val state: StateFlow<CustomersOrdersState> = _state.asStateFlow()

    /**
     * Per-operation status, keyed by the strings used below: "CUSTOMERS_ORDERS",
     * "ORDER_DETAILS_<orderId>", "ORDER_STATUS", "ORDER_ACTION", "TRACKING", "REBOUND_REASONS" and
     * "MANAGE_DELIVERY_OR_REBOUND". A screen can show several loaders or messages at once without
     * them overwriting each other.
     */
    private val _uiState = MutableStateFlow(CustomersOrdersUiState())
    val uiState: StateFlow<CustomersOrdersUiState> = _uiState.asStateFlow()

    /**
     * Set only by `handleAction`. It is separate from `uiState.selectedOrderId`, which tracks the
     * long-pressed order for the action menu and is cleared when verification fails.
     */
    private val _selectedOrderId = MutableStateFlow("")
    val selectedOrderId: StateFlow<String> = _selectedOrderId.asStateFlow()

    private val _selectedCustomerId = MutableStateFlow("")
    val selectedCustomerId: StateFlow<String> = _selectedCustomerId.asStateFlow()

    private val _selectedLocalCode = MutableStateFlow("")
    val selectedLocalCode: StateFlow<String> = _selectedLocalCode.asStateFlow()

    /**
     * A one-shot navigation signal that holds the order id while a refacturar navigation is
     * pending. The consumer must call `onRefacturarNavigated` to reset it to null. StateFlow does
     * not re-emit an equal value, so choosing the same order again without that reset would not
     * trigger navigation again.
     */
    private val _navigateToRefacturar = MutableStateFlow<String?>(null)
    val navigateToRefacturar: StateFlow<String?> = _navigateToRefacturar.asStateFlow()

    /**
     * Starts as an empty string. Any tracking call made before the token flow's first emission
     * therefore passes "" as the user id.
     */
    private val _userId = MutableStateFlow("")
    private val userId: String get() = _userId.value

    init {
        // Obtener userId del token manager
        viewModelScope.launch {
            // This collection lives as long as `viewModelScope`. Each non-null id stores the id
            // and reloads tracking data. A null id stores "" and skips the reload.
            tokenManager.getUserId().collect { uid ->
                _userId.value = uid ?: ""
                if (uid != null) {
                    loadTrackingState()
                }
            }
        }
    }

    /**
     * Replaces the whole orders list on success. On error or a validation message, the previous
     * list stays in `state` and only the keyed message is added.
     */
    fun loadCustomersOrders(customerId: String, localCode: String) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("CUSTOMERS_ORDERS" to true),
                    errorMessages = it.errorMessages - "CUSTOMERS_ORDERS"
                )
            }
            // `Loading` is ignored here, so a repository that returned it would leave the
            // "CUSTOMERS_ORDERS" loading flag at true.
            when (val res = repository.getCustomersOrders(customerId, localCode)) {
                is Result.Success -> {
                    _uiState.update { it.copy(loadingStates = it.loadingStates + ("CUSTOMERS_ORDERS" to false)) }
                    _state.update { it.copy(customersOrders = res.data) }
                }
                is Result.Error -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("CUSTOMERS_ORDERS" to false),
                        errorMessages = it.errorMessages + ("CUSTOMERS_ORDERS" to res.message)
                    )
                }
                is Result.ValidationMessage -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("CUSTOMERS_ORDERS" to false),
                        validationMessages = it.validationMessages + ("CUSTOMERS_ORDERS" to res.message)
                    )
                }
                is Result.Loading -> Unit
            }
        }
    }

    /**
     * The keys include the order id, so detail loads for different orders can run at the same time
     * with their own flags and messages. For example, order "P1" uses "ORDER_DETAILS_P1".
     */
    fun loadOrderDetails(orderId: String) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to true),
                    errorMessages = it.errorMessages - "ORDER_DETAILS_$orderId"
                )
            }
            when (val res = commonRepository.getOrderDetail(orderId)) {
                is CoreResult.Success -> {
                    _uiState.update { it.copy(loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to false)) }
                    // Copies the map and puts the entry. Loading the same order again overwrites
                    // its earlier detail, and details for other orders are kept.
                    _state.update { it.copy(orderDetailsMap = it.orderDetailsMap.toMutableMap().apply { put(orderId, res.data) }) }
                }
                is CoreResult.Error -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to false),
                        errorMessages = it.errorMessages + ("ORDER_DETAILS_$orderId" to res.message)
                    )
                }
                is CoreResult.ValidationMessage -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("ORDER_DETAILS_$orderId" to false),
                        validationMessages = it.validationMessages + ("ORDER_DETAILS_$orderId" to res.message)
                    )
                }
                is CoreResult.Loading -> Unit
            }
        }
    }

    /**
     * Selects the order right away so the menu can show for it. `verifyOrderStatus` then either
     * keeps the selection or clears it to null.
     */
    fun orderLongClick(orderId: String, deliveryStatus: String) {
        _uiState.update { it.copy(selectedOrderId = orderId) }
        verifyOrderStatus(orderId, deliveryStatus)
    }

    /**
     * The delivery-status check runs only after the order-status call succeeds. So for
     * `deliveryStatus` "03", a failed call reports an "ORDER_STATUS" error instead of the
     * refacturado message. Every outcome sets the "ORDER_STATUS" loading flag back to false.
     */
    private fun verifyOrderStatus(orderId: String, deliveryStatus: String) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("ORDER_STATUS" to true),
                    errorMessages = it.errorMessages - "ORDER_STATUS"
                )
            }
            when (val result = commonRepository.getOrderStatus(orderId)) {
                is CoreResult.Success -> {
                    val orderStatus = result.data
                    // estado de delivery 03 ya ha sido refacturado
                    if (deliveryStatus == "03") {
                        // Records `orderId` as not actionable, so `actionableOrders` remembers a
                        // false result per order across long presses.
                        _uiState.update {
                            it.copy(
                                selectedOrderId = null,
                                actionableOrders = it.actionableOrders + (orderId to false),
                                loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                                validationMessages = it.validationMessages + ("ORDER_STATUS" to "El pedido ya ha sido marcado como refacturado")
                            )
                        }
                        return@launch
                    }
                    // estado de orden tb debe estar vigente (AP)
                    when (orderStatus) {
                        "AP" -> {
                            _uiState.update {
                                it.copy(
                                    selectedOrderId = orderId,
                                    actionableOrders = it.actionableOrders + (orderId to true),
                                    loadingStates = it.loadingStates + ("ORDER_STATUS" to false)
                                )
                            }
                        }
                        "AN" -> {
                            _uiState.update {
                                it.copy(
                                    selectedOrderId = null,
                                    actionableOrders = it.actionableOrders + (orderId to false),
                                    loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                                    validationMessages = it.validationMessages + ("ORDER_STATUS" to "El pedido ya ha sido anulado")
                                )
                            }
                        }
                        "PP" -> {
                            _uiState.update {
                                it.copy(
                                    selectedOrderId = null,
                                    actionableOrders = it.actionableOrders + (orderId to false),
                                    loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                                    validationMessages = it.validationMessages + ("ORDER_STATUS" to "El pedido ya está parcialmente pagado")
                                )
                            }
                        }
                        "CA" -> {
                            _uiState.update {
                                it.copy(
                                    selectedOrderId = null,
                                    actionableOrders = it.actionableOrders + (orderId to false),
                                    loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                                    validationMessages = it.validationMessages + ("ORDER_STATUS" to "El pedido ya ha sido liquidado")
                                )
                            }
                        }
                        else -> {
                            // Any other status falls here and names the raw code in the message.
                            // For example, status "XY" produces "Acciones deshabilitadas: pedido
                            // XY".
                            _uiState.update {
                                it.copy(
                                    selectedOrderId = null,
                                    actionableOrders = it.actionableOrders + (orderId to false),
                                    loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                                    validationMessages = it.validationMessages + ("ORDER_STATUS" to "Acciones deshabilitadas: pedido $orderStatus")
                                )
                            }
                        }
                    }
                }

                is CoreResult.Error -> {
                    // On a failed call, `actionableOrders` is left as it was for this order. Only
                    // the selection is cleared and the error is added.
                    _uiState.update {
                        it.copy(
                            selectedOrderId = null,
                            loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                            errorMessages = it.errorMessages + ("ORDER_STATUS" to "Error al verificar estado: ${result.message}")
                        )
                    }
                }

                is CoreResult.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            selectedOrderId = null,
                            loadingStates = it.loadingStates + ("ORDER_STATUS" to false),
                            validationMessages = it.validationMessages + ("ORDER_STATUS" to result.message)
                        )
                    }
                }

                is CoreResult.Loading -> Unit
            }
        }
    }

    /**
     * Runs in its own coroutine, so the `init` collector does not wait for tracking data before
     * taking the next user id.
     */
    private fun loadTrackingState() {
        viewModelScope.launch {
            trackingManager.loadDistributionData(userId)
        }
    }

    /**
     * The three selected ids are set before any check runs. They stay set even when the tracking
     * gate or a status check stops the action.
     */
    fun handleAction(processType: String, orderId: String, customerId: String, localCode: String) {
        _selectedOrderId.value = orderId
        _selectedCustomerId.value = customerId
        _selectedLocalCode.value = localCode

        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("ORDER_ACTION" to true),
                    errorMessages = it.errorMessages - "ORDER_ACTION"
                )
            }

            // Verificar tracking
            trackingManager.loadDistributionData(userId)
            // When tracking does not allow the action, the warning dialog opens and the message
            // goes under the "TRACKING" key, not "ORDER_ACTION". The consolidated status is then
            // never requested.
            if (!trackingManager.canPerformTrackingRequiredActions()) {
                _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                        showTrackingWarningDialog = true,
                        validationMessages = it.validationMessages + ("TRACKING" to trackingManager.getTrackingStatusMessage())
                    )
                }
                return@launch
            }

            // Verificar estado consolidado del pedido
            when (val res = commonRepository.getOrderConsolidatedStatus(orderId)) {
                is CoreResult.Success -> {
                    val consolidatedStatus = res.data
                    // Writes the consolidated status to logcat for each action.
                    Log.d("CustomersOrdersViewModel", "Estado consolidado: $consolidatedStatus")

                    // Estado consolidado rebotado "B"
                    if (consolidatedStatus == "B" && (processType == "02" || processType == "03")) {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                                validationMessages = it.validationMessages + ("ORDER_ACTION" to "El pedido ya ha sido rebotado")
                            )
                        }
                        loadCustomersOrders(customerId, localCode)
                        return@launch
                    }

                    // Estado consolidado refacturado "R"
                    if (consolidatedStatus == "R" && (processType == "02" || processType == "03")) {
                        _uiState.update {
                            it.copy(
                                loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                                validationMessages = it.validationMessages + ("ORDER_ACTION" to "El pedido ya ha sido refacturado")
                            )
                        }
                        return@launch
                    }

                    // The loading flag is cleared before dispatch, because the dialog and
                    // navigation steps below do not touch "ORDER_ACTION".
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("ORDER_ACTION" to false)
                        )
                    }

                    // "01" and "02" open dialogs, "03" publishes the order id for navigation, and
                    // any other code does nothing further.
                    when (processType) {
                        "01" -> {
                            // Entregado
                            showCorrespondingDialog(processType)
                        }
                        "02" -> {
                            // Rebotado
                            showCorrespondingDialog(processType)
                        }
                        "03" -> {
                            // Refacturado - Navegar a otra vista
                            _navigateToRefacturar.value = orderId
                        }
                        else -> {
                            return@launch
                        }
                    }
                }

                is CoreResult.Error -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                            errorMessages = it.errorMessages + ("ORDER_ACTION" to "Error al verificar estado: ${res.message}")
                        )
                    }
                }

                is CoreResult.ValidationMessage -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("ORDER_ACTION" to false),
                            validationMessages = it.validationMessages + ("ORDER_ACTION" to res.message)
                        )
                    }
                }

                is CoreResult.Loading -> Unit
            }
        }
    }

    /**
     * Only "01" and "02" reach this function, because "03" is handled by navigation. Any other
     * value would change nothing.
     */
    private fun showCorrespondingDialog(processType: String) {
        when (processType) {
            "01" -> _uiState.update { it.copy(showConfirmDeliveryDialog = true) } // delivery
            "02" -> {
                // Starts loading the reasons in its own coroutine and then opens the dialog right
                // away. The dialog can show before `state.reboundReasons` is filled, and it stays
                // open if the load fails.
                loadReboundReasons()
                _uiState.update { it.copy(showReboundDialog = true) } // rebound
            }
        }
    }

    /**
     * Replaces `reboundReasons` on success. On failure, the earlier list stays in `state`, and the
     * message goes under "REBOUND_REASONS".
     */
    private fun loadReboundReasons() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("REBOUND_REASONS" to true),
                    errorMessages = it.errorMessages - "REBOUND_REASONS"
                )
            }
            when (val res = commonRepository.getReboundReasons()) {
                is CoreResult.Success -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("REBOUND_REASONS" to false),
                            errorMessages = it.errorMessages - "REBOUND_REASONS"
                        )
                    }
                    _state.update { it.copy(reboundReasons = res.data) }
                }

                is CoreResult.Error -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("REBOUND_REASONS" to false),
                        errorMessages = it.errorMessages + ("REBOUND_REASONS" to res.message)
                    )
                }

                is CoreResult.ValidationMessage -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("REBOUND_REASONS" to false),
                        validationMessages = it.validationMessages + ("REBOUND_REASONS" to res.message)
                    )
                }

                is CoreResult.Loading -> Unit
            }
        }
    }

    /**
     * `reasonCode` may be null, for example for a delivery, and is passed as given into
     * `codigoMotivo`. The coordinates are added after the device location is read.
     */
    fun manageDeliveryOrRebound(
        orderId: String,
        reasonCode: String?,
        processType: String,
        customerId: String,
        localCode: String
    ) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to true),
                    errorMessages = it.errorMessages - "MANAGE_DELIVERY_OR_REBOUND"
                )
            }

            val baseRequest = EntregaReboteRequest(
                numeroPedido = orderId,
                codigoMotivo = reasonCode,
                tipoProceso = processType
            )

            // Reads the location inside the coroutine, so the request waits for it. A null
            // location sends empty strings for both `latitud` and `longitud`.
            val location = locationProvider.getCurrentLocation()
            val latitude = location?.latitude?.toString() ?: ""
            val longitude = location?.longitude?.toString() ?: ""

            // The coordinates are set with `copy` on the base request. `numeroPedido`,
            // `codigoMotivo` and `tipoProceso` come through unchanged.
            val request = baseRequest.copy(
                latitud = latitude,
                longitud = longitude
            )

            when (val res = commonRepository.manageDeliveryOrRebound(request)) {
                is CoreResult.Success -> {
                    _uiState.update {
                        it.copy(
                            loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to false),
                            successMessage = "Pedido ${if (processType == "01") "Entregado" else "Rebotado"} con éxito"
                        )
                    }
                    _state.update { it.copy(manageDeliveryOrReboundSuccess = res.data) }
                    // Closing the dialogs also clears every validation and error message,
                    // including ones under other keys. The list is then reloaded for the same
                    // customer and local code.
                    closeAllDialogs()
                    loadCustomersOrders(customerId, localCode)
                }

                is CoreResult.Error -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to false),
                        errorMessages = it.errorMessages + ("MANAGE_DELIVERY_OR_REBOUND" to res.message)
                    )
                }

                is CoreResult.ValidationMessage -> _uiState.update {
                    it.copy(
                        loadingStates = it.loadingStates + ("MANAGE_DELIVERY_OR_REBOUND" to false),
                        validationMessages = it.validationMessages + ("MANAGE_DELIVERY_OR_REBOUND" to res.message)
                    )
                }

                is CoreResult.Loading -> Unit
            }
        }
    }

    /**
     * Hides all three dialogs. It also empties both message maps, so any message still pending
     * under another key is lost.
     */
    fun closeAllDialogs() {
        _uiState.update {
            it.copy(
                showConfirmDeliveryDialog = false,
                showReboundDialog = false,
                showTrackingWarningDialog = false
            )
        }
        clearAllValidationMessages()
        clearAllErrorMessages()
    }

    /**
     * Removes a single error by key and leaves the other keys and the loading flags as they are.
     */
    fun clearErrorMessage(key: String) {
        _uiState.update { it.copy(errorMessages = it.errorMessages - key) }
    }

    /**
     * Keyed variant that acts on `uiState`.
     */
    fun clearValidationMessage(key: String) {
        _uiState.update { it.copy(validationMessages = it.validationMessages - key) }
    }

    /**
     * Empties the validation map in `uiState` only. The message fields in `state` are not touched.
     */
    fun clearAllValidationMessages() {
        _uiState.update { it.copy(validationMessages = emptyMap()) }
    }

    fun clearAllErrorMessages() {
        _uiState.update { it.copy(errorMessages = emptyMap()) }
    }

    /**
     * Only hides the tracking warning. It publishes no navigation event of its own.
     */
    fun navigateToTracking() {
        _uiState.update {
            it.copy(
                showTrackingWarningDialog = false
            )
        }
    }

    /**
     * Must be called after the navigation is handled. Otherwise `navigateToRefacturar` keeps the
     * order id.
     */
    fun onRefacturarNavigated() {
        _navigateToRefacturar.value = null
    }

    /**
     * This no-argument overload works on `state`, not on `uiState`. It resets `error`,
     * `validationMessage` and `successMessage` there together.
     */
    fun clearValidationMessage() {
        _state.value = _state.value.copy(error = null, validationMessage = null, successMessage = null)
    }

    /**
     * Clears the success message set by `manageDeliveryOrRebound`, which nothing else in this
     * class resets.
     */
    fun clearSuccessMessage() {
        _uiState.update { it.copy(successMessage = null) }
    }

    /**
     * Hides the action menu by dropping the long-pressed selection. The `actionableOrders` entries
     * are kept.
     */
    fun dismissActionMenu() {
        _uiState.update { it.copy(selectedOrderId = null) }
    }

    /**
     * Same as `loadCustomersOrders`, with the same loading key and handling for an error.
     */
    fun refreshCustomersOrders(customerId: String, localCode: String) {
        loadCustomersOrders(customerId, localCode)
    }
}
