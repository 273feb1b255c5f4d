/*
 * Drives the rebilling of one order: it loads the order to rebill, applies quantity edits and
 * product removals, sends a cart built from them for a preview, loads the rebilling reasons once
 * the preview succeeds, and then submits the rebill with the chosen reason and the device
 * location. The order, edits, removed ids, preview, reasons and chosen reason live in the injected
 * store, and this class copies them into `state` after each change. `uiState` tracks each network
 * action under its own string key: a loading flag, an error message and a validation message, plus
 * the visibility of two dialogs. The intended order is loadInitialState, then edits, then
 * previewOrderToBeRebilled, then selectRebillingReason, then rebillOrder.
 */
package com.app.chasquido.modules.orderTacking.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.chasquido.core.service.location.LocationProvider
import com.app.chasquido.modules.orderTacking.domain.dto.request.CARRITO
import com.app.chasquido.modules.orderTacking.domain.dto.request.CARRITODETAILVENDEDOR
import com.app.chasquido.modules.orderTacking.domain.dto.request.CARRITOHEADER
import com.app.chasquido.modules.orderTacking.domain.dto.request.PedidoPrevisualizadoRequest
import com.app.chasquido.modules.orderTacking.domain.repository.OrderTackingRepository
import com.app.chasquido.modules.orderTacking.domain.util.Result
import com.app.chasquido.modules.orderTacking.presentation.state.OrderTackingState
import com.app.chasquido.modules.orderTacking.presentation.state.OrderTackingUiState
import com.app.chasquido.modules.orderTacking.presentation.store.OrderRefacturarStore

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt-injected view model for the rebilling screens. The repository makes the remote calls, the
 * store holds the rebilling data and the location provider supplies coordinates for the final
 * submit.
 */
@HiltViewModel
class OrderTackingViewModel @Inject constructor(
    private val orderTackingRepository: OrderTackingRepository,
    private val orderRefacturarStore: OrderRefacturarStore,
    private val locationProvider: LocationProvider
) : ViewModel() {
    
    /**
     * Domain data shown on screen. It holds the order to rebill, edits, removed ids, preview,
     * reasons and the rebill result, each copied from the store or from a repository result.
     */
    private val _state = MutableStateFlow(OrderTackingState())
    val state: StateFlow<OrderTackingState> = _state.asStateFlow()
    
    /**
     * Per-action UI flags. Its loadingStates, errorMessages and validationMessages maps are keyed
     * by "ORDER_TO_BE_REBILLED", "PREVIEW_ORDER_TO_BE_REBILLED", "REBILLING_REASONS" or
     * "REBILL_ORDER".
     */
    private val _uiState = MutableStateFlow(OrderTackingUiState())
    val uiState: StateFlow<OrderTackingUiState> = _uiState.asStateFlow()
    
    /**
     * Marca que se está regresando desde la pantalla de preview
     */
    fun markComingFromPreview() {
        // Only sets the flag in the store. This class never reads it back.
        orderRefacturarStore.setComingFromPreview(true)
    }
    
    // Cargar datos iniciales
    fun loadInitialState(orderNumber : String){
        android.util.Log.d("OrderTackingViewModel", "loadInitialState: orderNumber=$orderNumber")
        // The current order number is passed to the store first, in both branches, before the
        // store's cached order is checked.
        orderRefacturarStore.setCurrentOrder(orderNumber)
        // When the store already holds an original order, no request is made. The cached order,
        // edits and removed ids are copied as they are, so changes made earlier in the flow are
        // kept. The cached order is not compared with orderNumber here.
        if (orderRefacturarStore.originalOrder.value != null){
            android.util.Log.d("OrderTackingViewModel", "loadInitialState: loadFromStore")
            // No request runs on this path, so the loading flag for this key is written as false
            // straight away.
            _uiState.update { it.copy(loadingStates = it.loadingStates + ("ORDER_TO_BE_REBILLED" to false)) }
            _state.update {
                it.copy(
                    orderToBeRebilled = orderRefacturarStore.originalOrder.value, 
                    editedProducts = orderRefacturarStore.editedProducts.value, 
                    removedProductIds = orderRefacturarStore.removedProductIds.value)
            }
        }else{
            android.util.Log.d("OrderTackingViewModel", "loadInitialState: loadOrderToBeRebilled")
            loadOrderToBeRebilled(orderNumber)
        }
    }

    /**
     * Fetches the order from the repository and stores it. It also exposes the request's progress
     * and outcome under the "ORDER_TO_BE_REBILLED" key in uiState.
     */
    fun loadOrderToBeRebilled(orderNumber: String) {
        viewModelScope.launch {
            // Limpiar errores y activar loading para esta acción específica
            _uiState.update {
                // Map `+` with a pair adds or replaces that key, and Map `-` removes a key and
                // does nothing if it is absent. A previous error for this action is cleared before
                // the new attempt.
                it.copy(
                    loadingStates = it.loadingStates + ("ORDER_TO_BE_REBILLED" to true),
                    errorMessages = it.errorMessages - "ORDER_TO_BE_REBILLED"
                )
            }
            
            android.util.Log.d("OrderTackingViewModel", "loadOrderToBeRebilled")
            android.util.Log.d("OrderTackingViewModel", "orderNumber: $orderNumber")
            
            // Each branch resets the loading flag. Only Success touches the store or state, so a
            // failed reload leaves any earlier order in state untouched.
            when (val result = orderTackingRepository.getOrderToBeRebilled(orderNumber)) {
                is Result.Success -> {
                    // Guardar datos en el store
                    orderRefacturarStore.setOriginalOrder(result.data)
                    
                    // Desactivar loading y actualizar estado
                    _uiState.update {
                        // The loading flag is cleared only after the store has received the order.
                        it.copy(loadingStates = it.loadingStates + ("ORDER_TO_BE_REBILLED" to false))
                    }
                    
                    // Edits and removals are read from the store instead of being reset, so they
                    // stay in place when the order is fetched again.
                    _state.update { 
                        it.copy(
                            orderToBeRebilled = result.data,
                            editedProducts = orderRefacturarStore.editedProducts.value,
                            removedProductIds = orderRefacturarStore.removedProductIds.value
                        )
                    }
                }
                is Result.Error -> {
                    // The error text is stored under the same key as the loading flag, so the
                    // screen can match the message to this action.
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("ORDER_TO_BE_REBILLED" to false),
                            errorMessages = it.errorMessages + ("ORDER_TO_BE_REBILLED" to result.message)
                        )
                    }
                }
                is Result.ValidationMessage -> {
                    // Validation messages are kept in their own map, apart from errors, and can be
                    // cleared separately.
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("ORDER_TO_BE_REBILLED" to false),
                            validationMessages = it.validationMessages + ("ORDER_TO_BE_REBILLED" to result.message)
                        )
                    }
                }
                is Result.Loading -> {
                    // El loading ya se activó al inicio
                }
            }
        }
    }
    
    // Métodos para manejar cambios en productos
    fun updateProductQuantity(productId: String, quantity: Int) {
        // The store applies the change and only the editedProducts map is copied back. If the
        // store keeps the value under productId, createCartFromState sends that quantity instead
        // of the original one.
        orderRefacturarStore.updateProductQuantity(productId, quantity)
        _state.update { 
            it.copy(editedProducts = orderRefacturarStore.editedProducts.value)
        }
    }
    
    fun removeProduct(productId: String) {
        // Removed ids are copied back from the store. createCartFromState leaves out any detail
        // whose product code is in this set.
        orderRefacturarStore.removeProduct(productId)
        _state.update { 
            it.copy(removedProductIds = orderRefacturarStore.removedProductIds.value)
        }
    }

    /**
     * Sends the edited cart for a preview. On success it saves the preview in state and the store
     * and then starts loading the rebilling reasons.
     */
    fun previewOrderToBeRebilled() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("PREVIEW_ORDER_TO_BE_REBILLED" to true),
                    errorMessages = it.errorMessages - "PREVIEW_ORDER_TO_BE_REBILLED"
                )
            }
            
            android.util.Log.d("OrderTackingViewModel", "previewOrderToBeRebilled")
            // The cart is built from the state snapshot at this point, so edits made while the
            // request is running are not in this preview.
            val carrito = createCartFromState()
            android.util.Log.d("OrderTackingViewModel", "previewOrderToBeRebilled: $carrito")
            when (val result = orderTackingRepository.previewOrderToBeRebilled(carrito)) {
                is Result.Success -> {
                    _uiState.update { 
                        it.copy(loadingStates = it.loadingStates + ("PREVIEW_ORDER_TO_BE_REBILLED" to false))
                    }
                    _state.update { 
                        it.copy(previewOrder = result.data)
                    }
                    // The reasons are requested only after a successful preview, in a separate
                    // coroutine with its own loading and error keys. A failure there does not undo
                    // the preview.
                    getRebillingReasons()
                    // The store copy is the one getConfirmationMessage reads, so the confirmation
                    // text depends on this line.
                    orderRefacturarStore.setPreviewOrder(result.data)
                }
                is Result.Error -> {
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("PREVIEW_ORDER_TO_BE_REBILLED" to false),
                            errorMessages = it.errorMessages + ("PREVIEW_ORDER_TO_BE_REBILLED" to result.message)
                        )
                    }
                }
                is Result.ValidationMessage -> {
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("PREVIEW_ORDER_TO_BE_REBILLED" to false),
                            validationMessages = it.validationMessages + ("PREVIEW_ORDER_TO_BE_REBILLED" to result.message)
                        )
                    }
                }
                is Result.Loading -> {
                    // El loading ya se activó al inicio
                }
            }
        }
    }

    /**
     * Loads the list of rebilling reasons under the "REBILLING_REASONS" key. It is only started
     * from a successful preview.
     */
    private fun getRebillingReasons(){
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    loadingStates = it.loadingStates + ("REBILLING_REASONS" to true),
                    errorMessages = it.errorMessages - "REBILLING_REASONS"
                )
            }
            
            when (val result = orderTackingRepository.getRebillingReasons()) {
                is Result.Success -> {
                    // The reasons go to both the store and state. The screen reads them from
                    // state, and the store keeps them across screens that share it.
                    orderRefacturarStore.setRebillingReasons(result.data)
                    _uiState.update { 
                        it.copy(loadingStates = it.loadingStates + ("REBILLING_REASONS" to false))
                    }
                    _state.update { 
                        it.copy(rebillingReasons = result.data)
                    }
                }
                is Result.Error -> {
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("REBILLING_REASONS" to false),
                            errorMessages = it.errorMessages + ("REBILLING_REASONS" to result.message)
                        )
                    }
                }
                is Result.ValidationMessage -> {
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("REBILLING_REASONS" to false),
                            validationMessages = it.validationMessages + ("REBILLING_REASONS" to result.message)
                        )
                    }
                }
                is Result.Loading -> {
                    // El loading ya se activó al inicio
                }
            }
        }
    }

    fun selectRebillingReason(reasonCode: String) {
        // The reason is kept only in the store and is not mirrored into state. rebillOrder reads
        // it from there when it starts.
        orderRefacturarStore.setSelectedRebillingReason(reasonCode)
    }

    /**
     * Compares the preview totals from the store, treating a null total as zero. For example, an
     * original of 100.00 and a new total of 120.50 gives the warning with both amounts. Equal
     * totals, such as 100.0 and 100.00 (BigDecimal comparison ignores scale), or a lower total
     * give the default question.
     */
    fun getConfirmationMessage(): String {
        val previewOrder = orderRefacturarStore.previewOrder.value
        
        val defaultMessage = "¿Estás seguro que deseas continuar?"
        
        return if (previewOrder != null) {
            val originalTotal = previewOrder.pedidoOriginal.totalPedido ?: java.math.BigDecimal.ZERO
            val newTotal = previewOrder.pedidoPrevisualizado.totalPedido ?: java.math.BigDecimal.ZERO
            
            if (newTotal > originalTotal) {
                "El monto del nuevo pedido ($newTotal) es mayor al original ($originalTotal). ¿Estás seguro que deseas continuar?"
            } else {
                defaultMessage
            }
        } else {
            defaultMessage
        }
    }

    /**
     * Only opens the dialog. The text shown comes from getConfirmationMessage.
     */
    fun showConfirmDialog() {
        _uiState.update { 
            it.copy(showConfirmDialog = true)
        }
    }

    /**
     * Hides only the confirmation dialog. The success dialog is left as it is.
     */
    fun closeConfirmDialog() {
        _uiState.update { 
            it.copy(showConfirmDialog = false)
        }
    }

    /**
     * Submits the rebill, overwriting the request's reason and coordinates. The reason is read
     * when the coroutine starts, so a reason chosen after this call is not used.
     */
    fun rebillOrder(orderToRebill: PedidoPrevisualizadoRequest) {
        viewModelScope.launch {
            val selectedReason = orderRefacturarStore.selectedRebillingReason.value
            
            // Obtener ubicación actual usando el LocationProvider abstraído
            val location = locationProvider.getCurrentLocation()
            // A null location gives empty strings for both coordinates, so the request is still
            // sent. For example, a latitude of -12.0464 is sent as "-12.0464".
            val latitude = location?.latitude?.toString() ?: ""
            val longitude = location?.longitude?.toString() ?: ""
            
            // Actualizar el objeto con el reasonCode seleccionado y la ubicación
            val updatedOrderToRebill = orderToRebill.copy(
                codigoMotivo = selectedReason,
                latitud = latitude,
                longitud = longitude
            )
            
            // Limpiar errores y activar loading para esta acción específica
            _uiState.update {
                // The loading flag is raised only after the location lookup has finished, so it
                // stays false while that lookup runs.
                it.copy(
                    loadingStates = it.loadingStates + ("REBILL_ORDER" to true),
                    errorMessages = it.errorMessages - "REBILL_ORDER"
                )
            }
            
            android.util.Log.d("OrderTackingViewModel", "rebillOrder: $updatedOrderToRebill")
            when (val result = orderTackingRepository.rebillOrder(updatedOrderToRebill)) {
                is Result.Success -> {
                    // Mostrar dialog de éxito
                    _uiState.update { 
                        // The success dialog and the end of loading are set in one update, so the
                        // screen never sees one without the other.
                        it.copy(
                            showRebillSuccessDialog = true,
                            loadingStates = it.loadingStates + ("REBILL_ORDER" to false)
                        )
                    }

                    // The rebill response is kept in state. The store is not updated with it.
                    _state.update { 
                        it.copy(rebillOrder = result.data)
                    }
                }
                is Result.Error -> {
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("REBILL_ORDER" to false),
                            errorMessages = it.errorMessages + ("REBILL_ORDER" to result.message)
                        )
                    }
                }
                is Result.ValidationMessage -> {
                    _uiState.update { 
                        it.copy(
                            loadingStates = it.loadingStates + ("REBILL_ORDER" to false),
                            validationMessages = it.validationMessages + ("REBILL_ORDER" to result.message)
                        )
                    }
                }
                is Result.Loading -> {
                    // El loading ya se activó al inicio
                }
            }
        }
    }
    
    // Función auxiliar para crear el objeto CARRITO desde el estado actual
    private fun createCartFromState(): CARRITO {
        // Reads a single snapshot so the header, the removals and the edits all come from the same
        // state.
        val currentState = _state.value
        // Without a loaded order, the cart has a default header and no detail lines.
        val originalOrder = currentState.orderToBeRebilled ?: return CARRITO(
            cabecera = CARRITOHEADER(),
            detalleCarrito = emptyList()
        )
        
        // Usar valores del summary del pedido original
        val carritoheader = CARRITOHEADER(
            codigoEmpresa = originalOrder.codigoEmpresa,
            codigoSede = originalOrder.codigoSede,
            codigoMesa = originalOrder.codigoMesa,
            codigoLocalidad = originalOrder.codigoLocalidad,
            codigoAlmacen = originalOrder.codigoAlmacen,
            codigoVendedor = originalOrder.codigoVendedor,
            codigoLocalCliente = originalOrder.codigoLocalCliente,
            codigoRuta = originalOrder.codigoRuta,
            codigoCliente = originalOrder.pedidoResumen.codigoCliente,
            codigoCondicionPago = originalOrder.codigoCondicionPago,
            codigoListaPrecio = originalOrder.codigoListaPrecio,
            codigoCanal = originalOrder.codigoCanal,
            codigoTipoDocumento = originalOrder.codigoTipoDocumento,
            codigoDivision = originalOrder.codigoDivision,
            numeroPedido = originalOrder.pedidoResumen.numeroPedido
        )
        
        // Convertir los items "PRI" del pedido original a details, aplicando ediciones y removiendo eliminados
        val carritodetails = originalOrder.detallePedido
            .filter { it.tipoProducto == "PRI" }
            .filter { !currentState.removedProductIds.contains(it.codigoProducto) }
            .map { detailResponse ->
                // Usar cantidad editada si existe, sino usar la original
                val quantity = currentState.editedProducts[detailResponse.codigoProducto] 
                    ?: detailResponse.cantidad
                
                // Only details of type "PRI" that have not been removed reach this point. Example:
                // details A (PRI, quantity 2), B (PRI, 1) and C (another type), with removed {B}
                // and edits {A: 5}, give a single line for A with quantity 5.
                CARRITODETAILVENDEDOR(
                    codItem = detailResponse.codigoProducto,
                    unidadMedida = detailResponse.unidadMedida,
                    cantidad = quantity,
                    precioBase = detailResponse.precioBase,
                    precioSugerido = detailResponse.precioSugerido
                )
            }
        
        // The header takes the order's codes, with the customer code and order number taken from
        // its summary.
        return CARRITO(
            cabecera = carritoheader,
            detalleCarrito = carritodetails
        )
    }

    /**
     * Cierra todos los diálogos.
     */
    fun closeAllDialogs() {
        // Both dialog flags are cleared in one atomic update.
        _uiState.update { currentState ->
            currentState.copy(
                showRebillSuccessDialog = false,
                showConfirmDialog = false
            )
        }
    }
    
    // ===============================================================================
    // FUNCIONES PARA MANEJAR ERRORES Y MENSAJES DE VALIDACIÓN
    // ===============================================================================
    
    /**
     * Limpia un mensaje de error específico.
     */
    fun clearErrorMessage(key: String) {
        // Removing a key that is not in the map leaves it unchanged.
        _uiState.update { 
            it.copy(errorMessages = it.errorMessages - key)
        }
    }
    
    /**
     * Limpia un mensaje de validación específico.
     */
    fun clearValidationMessage(key: String) {
        _uiState.update { 
            it.copy(validationMessages = it.validationMessages - key)
        }
    }
    
    /**
     * Limpia todos los mensajes de validación.
     */
    fun clearAllValidationMessages() {
        // Clears the validation messages of every action key at once.
        _uiState.update { 
            it.copy(validationMessages = emptyMap())
        }
    }
    
    /**
     * Limpia todos los mensajes de error.
     */
    fun clearAllErrorMessages() {
        // Clears the error messages of every action key at once. Loading flags are not changed.
        _uiState.update { 
            it.copy(errorMessages = emptyMap())
        }
    }
    
    /**
     * Limpia el estado de previewOrder.
     */
    fun clearPreviewOrderState() {
        // Only the state copy is cleared. The preview stays in the store, so
        // getConfirmationMessage can still use it.
        _state.update { 
            it.copy(previewOrder = null)
        }
    }
}
