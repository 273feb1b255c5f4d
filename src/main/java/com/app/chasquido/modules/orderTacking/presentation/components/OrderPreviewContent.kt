/*
 * Builds the rebilling preview screen: a tab bar that switches between the original and the
 * rebilled order, a dropdown of rebilling reasons, the chosen tab's order details, a summary with
 * edit and confirm actions, and toasts for rebill errors. Loading, error and validation state is
 * read from OrderTackingUiState maps under the keys "REBILLING_REASONS" and "REBILL_ORDER". The
 * tab index and the displayed dropdown item are local remembered state. The reason code that gates
 * confirmation comes from the caller, and every user action leaves through a callback.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoOriginalResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoPrevisualizadoResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.MotivoRefacturacion
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoOriginalResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoPrevisualizadoResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidosPrevisualizadosResponse
import com.app.chasquido.modules.orderTacking.presentation.state.OrderTackingUiState
import com.app.chasquido.ui.components.AppDropdown
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.components.ToastType

import java.math.BigDecimal

/**
 * Stateless toward the caller apart from the tab index and the dropdown's displayed item. A null
 * list yields an empty dropdown, and a null response replaces the details, summary and toasts with
 * a centered message while the tabs and the dropdown still render.
 */
@Composable
fun OrderPreviewContent(
    uiState: OrderTackingUiState,
    response: PedidosPrevisualizadosResponse?,
    list: List<MotivoRefacturacion>?,
    selectedReasonCode: String?,
    onBackClick: () -> Unit,
    onConfirmOrder: () -> Unit,
    onErrorToastDismiss: () -> Unit = {},
    onValidationToastDismiss: () -> Unit = {},
    onReasonSelected: (String) -> Unit = {}

) {
    // Estado para el tab seleccionado (0 = Pedido Original, 1 = Pedido Refacturado)
    var selectedTabIndex by remember { mutableStateOf(0) }
    // Starts as null and is set in two ways: by a user pick in the dropdown, or by the effect
    // below matching selectedReasonCode against the loaded reasons.
    var selectedReasonItem by remember { mutableStateOf<DropdownItem<String>?>(null) }

    // Rebuilt on every recomposition, mapping codigoMotivo to the item id and descripcionMotivo to
    // its label.
    val dropdownItems = list?.map { motivo ->
        DropdownItem(id = motivo.codigoMotivo, label = motivo.descripcionMotivo)
    } ?: emptyList()

    // Sincronizar el motivo seleccionado con el código recibido
    LaunchedEffect(selectedReasonCode, dropdownItems) {
        // When the code is null or no reasons are loaded yet, the effect leaves the current item
        // as it is, so a code that turns null does not clear the dropdown's shown choice.
        if (selectedReasonCode != null && dropdownItems.isNotEmpty()) {
            // find returns null when the code is not among the reasons, which clears the shown
            // choice; for example, code "002" with reasons "001" and "002" shows "Motivo 2".
            selectedReasonItem = dropdownItems.find { it.id == selectedReasonCode }
        }
    }
    // Children stack vertically in a fixed order: tabs, reason dropdown, order content, summary,
    // then toasts.
    Column(modifier = Modifier.fillMaxSize()) {

        // Header con tabs de navegación
        PreviewOrderTabs(
            selectedTabIndex = selectedTabIndex,
            onTabSelected = { selectedTabIndex = it }
        )


        Spacer(modifier = Modifier.height(16.dp))

        // Comparing with true makes a missing key count as not loading, so the dropdown falls back
        // to the normal placeholder.
        val reasonsLoading = uiState.loadingStates["REBILLING_REASONS"] == true
        val reasonsPlaceholder = if (reasonsLoading) {
            "Cargando motivos..."
        } else {
            "Ingrese el motivo de Rechazo"
        }
        // The presence of any message for this key is what switches the dropdown into its error
        // look.
        val reasonsError = uiState.errorMessages["REBILLING_REASONS"]

        // A pick updates the shown item right away and reports only its id upward; confirmation
        // still waits for the caller to pass that code back in.
        AppDropdown(
            items = dropdownItems,
            item = selectedReasonItem,
            onItemSelected = { item ->
                selectedReasonItem = item
                onReasonSelected(item.id)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            placeholder = reasonsPlaceholder,
            isError = reasonsError != null,
            errorMessage = reasonsError
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Contenido del pedido
        if (response != null) {
            // Contenido según el tab seleccionado
            when (selectedTabIndex) {
                // weight(1f) gives the tab content all the height the other children leave, which
                // keeps the summary and toasts at the bottom of the column.
                0 -> {
                    OriginalOrderTabContent(
                        pedidoOriginal = response.pedidoOriginal,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                    )
                }

                // Tab 1 also makes the summary receive isRefacturado = true. Because the when has
                // no else branch, an index other than 0 or 1 would draw no order content.
                1 -> {
                    RefacturatedOrderTabContent(
                        pedidoPrevisualizado = response.pedidoPrevisualizado,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // Sección de resumen del pedido (fija abajo)
            val isRebillLoading = uiState.loadingStates["REBILL_ORDER"] ?: false
            // confirmEnabled reads the caller's code, not selectedReasonItem. A dropdown pick
            // only counts once the caller echoes it back through onReasonSelected.
            OrderSummarySection(
                isRebillOrderLoading = isRebillLoading,
                pedidoOriginal = response.pedidoOriginal,
                pedidoPrevisualizado = response.pedidoPrevisualizado,
                isRefacturado = selectedTabIndex == 1,
                onEditClick = onBackClick,
                onConfirmClick = onConfirmOrder,
                confirmEnabled = selectedReasonCode != null
            )
            
            // Mostrar errores de validación de REBILL_ORDER como toast
            val rebillValidationError = uiState.validationMessages["REBILL_ORDER"]
            // The toast has no local state; it stays on screen for as long as the map holds a
            // REBILL_ORDER validation message, and dismissal is handed to the caller.
            if (rebillValidationError != null) {
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = rebillValidationError,
                    onDismiss = onValidationToastDismiss,
                    type = ToastType.VALIDATION
                )
            }

            // Mostrar errores del servidor como toast
            val rebillServerError = uiState.errorMessages["REBILL_ORDER"]
            // Checked separately from the validation message, so both toasts can appear together,
            // with the validation toast placed above the server error.
            if (rebillServerError != null) {
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = rebillServerError,
                    onDismiss = onErrorToastDismiss,
                    type = ToastType.ERROR
                )
            }
        } else {
            // Mensaje cuando no hay datos
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Shown whenever response is null, including while data is still loading, because
                // this branch does not read any loading flag.
                Text(text = "No se encontraron datos del pedido")
            }
        }
    }
}

/**
 * Sample data with selectedReasonCode "001": the effect selects "Motivo 1" and confirm is enabled.
 * The default uiState holds no loading flags or messages, so no toast appears, and the
 * original-order tab opens first.
 */
@Preview
@Composable
fun OrderPreviewContentPreview() {
    OrderPreviewContent(
        uiState = OrderTackingUiState(),
        response = PedidosPrevisualizadosResponse(
            pedidoOriginal = PedidoOriginalResponse(
                subtotal = BigDecimal("100.00"),
                montoFlete = BigDecimal("10.00"),
                totalPedido = BigDecimal("110.00"),
                detallePedido = listOf(
                    DetallePedidoOriginalResponse(
                        codigoProducto = "001",
                        descripcionProducto = "Producto 1",
                        unidadMedida = "UND",
                        cantidad = 2,
                        porcentajeDescuento = BigDecimal("0.10"),
                        montoTotal = BigDecimal("180.00"),
                        tipoProducto = "PRI"
                    ),
                    DetallePedidoOriginalResponse(
                        codigoProducto = "002",
                        descripcionProducto = "Producto 2",
                        unidadMedida = "UND",
                        cantidad = 1,
                        porcentajeDescuento = BigDecimal("0.05"),
                        montoTotal = BigDecimal("50.00"),
                        tipoProducto = "PRI"
                    )
                )
            ),
            pedidoPrevisualizado = PedidoPrevisualizadoResponse(
                totalPedido = BigDecimal("120.00"),
                totalIgv = BigDecimal("10.00"),
                detallePedido = listOf(
                    DetallePedidoPrevisualizadoResponse(
                        codigoProducto = "001",
                        descripcionProducto = "Producto 1",
                        unidadMedida = "UND",
                        cantidad = 2
                    ),
                    DetallePedidoPrevisualizadoResponse(
                        codigoProducto = "002",
                        descripcionProducto = "Producto 2",
                        unidadMedida = "UND",
                        cantidad = 1
                    )
                )
            )
        ),
        list = listOf(
            MotivoRefacturacion(
                codigoMotivo = "001",
                descripcionMotivo = "Motivo 1"
            ),
            MotivoRefacturacion(
                codigoMotivo = "002",
                descripcionMotivo = "Motivo 2"
            )
        ),
        selectedReasonCode = "001",
        onBackClick = {},
        onConfirmOrder = {}
    )
}
