/*
 * Renders the order-editing panel in one of three states, chosen from the keyed loading and error
 * maps in uiState and the order held in state. While loading, it shows skeletons and a disabled
 * preview button. On error, it shows an error card wired to onRetry. With data, it shows the
 * summary, the editable product list, any preview toasts and the preview button. The composable
 * keeps no state of its own, so edits only appear after the caller updates editedProducts and
 * removedProductIds in response to the callbacks.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.orderTacking.presentation.state.OrderTackingState
import com.app.chasquido.modules.orderTacking.presentation.state.OrderTackingUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.components.ToastType

/**
 * Componente que maneja el contenido principal del panel de edición de pedido
 */
@Composable
fun EditOrderContent(
    state: OrderTackingState,
    uiState: OrderTackingUiState,
    onRetry: () -> Unit = {},
    onQuantityChange: (String, Int) -> Unit = { _, _ -> },
    onProductRemoved: (String) -> Unit = {},
    onPreview: () -> Unit = {},
    onValidationToastDismiss: () -> Unit = {},
    onErrorToastDismiss: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Branch order matters: loading beats error, and error beats data, so a key that is both
        // loading and failed still shows skeletons. If no branch matches, the column renders
        // empty.
        when {
            uiState.loadingStates["ORDER_TO_BE_REBILLED"] == true -> {
                // Estado de carga - Esqueleto mientras carga
                OrderSummaryCardSkeleton()
                // weight(1f) gives the list all the height left over after the card and button,
                // keeping the button pinned at the bottom.
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    ProductListSectionSkeleton()
                }
                AppButton(
                    text = "Previsualizar Pedido",
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false
                )
            }
            uiState.errorMessages["ORDER_TO_BE_REBILLED"] != null -> {
                // Estado de error - Tarjeta de error
                ErrorCard(
                    message = uiState.errorMessages["ORDER_TO_BE_REBILLED"] ?: "Error al cargar el pedido",
                    onRetry = onRetry
                )
            }
            state.orderToBeRebilled != null -> {
                // Estado con datos - Mostrar contenido completo
                // Verificar si hay productos activos (no eliminados)
                val activeProducts = state.orderToBeRebilled.detallePedido.filter { product ->
                    product.codigoProducto !in state.removedProductIds
                }
                // Removing every product leaves this false, which keeps the preview disabled even
                // though removals count as changes.
                val hasActiveProducts = activeProducts.isNotEmpty()

                // Verificar si hay cambios pendientes (productos editados o eliminados)
                val hasChanges = state.editedProducts.any { (productId, newQuantity) ->
                    val originalProduct = state.orderToBeRebilled.detallePedido.find { it.codigoProducto == productId }
                    // An edit counts only when its product exists in the order and the quantity
                    // really differs. For example, an original cantidad of 3 edited back to 3 is
                    // no change, while 3 edited to 5 is. Any removal counts on its own.
                    originalProduct != null && originalProduct.cantidad != newQuantity
                } || state.removedProductIds.isNotEmpty()

                // Verificar si está cargando la preview
                val isPreviewLoading = uiState.loadingStates["PREVIEW_ORDER_TO_BE_REBILLED"] == true

                OrderSummaryCard(
                    orderSummary = state.orderToBeRebilled.pedidoResumen
                )

                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    // Receives the full detallePedido rather than activeProducts, together with
                    // removedCodes, so the list itself decides how removed items are shown.
                    ProductListSection(
                        orderDetails = state.orderToBeRebilled.detallePedido,
                        editedQuantities = state.editedProducts,
                        removedCodes = state.removedProductIds,
                        onQuantityChange = onQuantityChange,
                        onRemoveItem = onProductRemoved
                    )
                }

                // Mostrar toast de error si existe
                uiState.errorMessages["PREVIEW_ORDER_TO_BE_REBILLED"]?.let { errorMessage ->
                    AppToast(
                        message = errorMessage,
                        onDismiss = onErrorToastDismiss,
                        type = ToastType.ERROR
                    )
                }

                // Mostrar toast de validación si existe
                uiState.validationMessages["PREVIEW_ORDER_TO_BE_REBILLED"]?.let { validationMessage ->
                    AppToast(
                        message = validationMessage,
                        onDismiss = onValidationToastDismiss,
                        type = ToastType.VALIDATION
                    )
                }

                // Enabled only when at least one product remains, there is a real change and no
                // preview request is in flight. The label switches to a loading text during that
                // request.
                AppButton(
                    text = if (isPreviewLoading) "Cargando..." else "Previsualizar Pedido",
                    onClick = onPreview,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = hasActiveProducts && hasChanges && !isPreviewLoading
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun EditOrderContentPreview() {
    // Uses default-constructed state objects, so the branch it displays depends on their defaults.
    EditOrderContent(
        state = OrderTackingState(),
        uiState = OrderTackingUiState(),
    )
}
