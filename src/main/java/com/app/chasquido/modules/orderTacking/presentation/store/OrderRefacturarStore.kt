/*
 * Holds the rebilling edit state as one injected instance, so every screen that receives it reads
 * the same flows. Each value sits in a private MutableStateFlow and is exposed read-only, and
 * every setter assigns a whole new value rather than changing one in place. setCurrentOrder
 * decides whether to keep or wipe that state: a screen returning from the preview must call
 * setComingFromPreview(true) first, or clearAll runs. setOriginalOrder seeds quantities only when
 * none exist, so it belongs after setCurrentOrder.
 */
package com.app.chasquido.modules.orderTacking.presentation.store

import com.app.chasquido.modules.orderTacking.domain.dto.response.MotivoRefacturacion
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidosPrevisualizadosResponse
import com.app.chasquido.modules.orders.domain.dto.response.PedidoARefacturarResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Store singleton que guarda el estado de refacturación de pedidos
 * y comparte información entre pantallas
 */
@Singleton
class OrderRefacturarStore @Inject constructor() {

    /**
     * A plain field, so changes are not observable; clearAll leaves it alone and setCurrentOrder
     * overwrites it in both branches.
     */
    private var _currentOrderId: String? = null

    private val _previewOrder = MutableStateFlow<PedidosPrevisualizadosResponse?>(null)
    val previewOrder: StateFlow<PedidosPrevisualizadosResponse?> = _previewOrder.asStateFlow()

    /**
     * Keyed by product code (codigoProducto) with the quantity being edited.
     */
    private val _editedProducts = MutableStateFlow<Map<String, Int>>(emptyMap())
    val editedProducts: StateFlow<Map<String, Int>> = _editedProducts.asStateFlow()

    /**
     * Tracked apart from editedProducts: removing a product leaves its quantity entry in the map.
     */
    private val _removedProductIds = MutableStateFlow<Set<String>>(emptySet())
    val removedProductIds: StateFlow<Set<String>> = _removedProductIds.asStateFlow()

    private val _originalOrder = MutableStateFlow<PedidoARefacturarResponse?>(null)
    val originalOrder: StateFlow<PedidoARefacturarResponse?> = _originalOrder.asStateFlow()

    /**
     * Null means the reasons were never set, which differs from an empty list.
     */
    private val _rebillingReasons = MutableStateFlow<List<MotivoRefacturacion>?>(null)
    val rebillingReasons: StateFlow<List<MotivoRefacturacion>?> = _rebillingReasons.asStateFlow()

    private val _selectedRebillingReason = MutableStateFlow<String?>(null)
    val selectedRebillingReason: StateFlow<String?> = _selectedRebillingReason.asStateFlow()

    // Flag para indicar si venimos de preview (no resetear al regresar)
    private val _isComingFromPreview = MutableStateFlow(false)
    val isComingFromPreview: StateFlow<Boolean> = _isComingFromPreview.asStateFlow()

    fun setComingFromPreview(value: Boolean) {
        android.util.Log.d("OrderRefacturarStore", "setComingFromPreview: $value")
        _isComingFromPreview.value = value
    }

    fun setCurrentOrder(orderId: String) {
        android.util.Log.d("OrderRefacturarStore", "setCurrentOrder: orderId=$orderId, isComingFromPreview=${_isComingFromPreview.value}")
        if (_isComingFromPreview.value) {
            // Venimos de preview final, NO resetear, preservar datos
            _currentOrderId = orderId
            // The flag is consumed once, so the next entry, for example for another order, clears
            // the state again.
            _isComingFromPreview.value = false
        } else {
            // Nueva edición, limpiar todo
            clearAll()
            _currentOrderId = orderId
        }
    }

    fun setPreviewOrder(order: PedidosPrevisualizadosResponse) {
        _previewOrder.value = order
    }

    fun clearPreviewOrder() {
        _previewOrder.value = null
    }

    fun setOriginalOrder(order: PedidoARefacturarResponse) {
        _originalOrder.value = order
        // Inicializar editedProducts con las cantidades del pedido si está vacío
        if (_editedProducts.value.isEmpty()) {
            // If two lines share a product code, the later line's quantity wins.
            val initialProducts = order.detallePedido.associate {
                it.codigoProducto to it.cantidad
            }
            setInitialProducts(initialProducts)
        }
    }

    fun updateProductQuantity(productId: String, quantity: Int) {
        // Adding the pair replaces any existing quantity for that id; zero or negative values are
        // stored as given.
        _editedProducts.value = _editedProducts.value + (productId to quantity)
    }

    fun removeProduct(productId: String) {
        // Removing an id that is already present yields an equal set, so collectors see no new
        // emission.
        _removedProductIds.value = _removedProductIds.value + productId
    }

    fun setInitialProducts(products: Map<String, Int>) {
        _editedProducts.value = products
    }

    fun setRebillingReasons(reasons: List<MotivoRefacturacion>) {
        _rebillingReasons.value = reasons
    }

    fun setSelectedRebillingReason(reasonCode: String) {
        _selectedRebillingReason.value = reasonCode
        android.util.Log.d("OrderRefacturarStore", "Motivo seleccionado: $reasonCode")
    }

    fun clearAll() {
        _previewOrder.value = null
        _editedProducts.value = emptyMap()
        _removedProductIds.value = emptySet()
        _originalOrder.value = null
        _rebillingReasons.value = null
        _selectedRebillingReason.value = null
    }
}
