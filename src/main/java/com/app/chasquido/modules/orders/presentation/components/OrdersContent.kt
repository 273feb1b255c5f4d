/*
 * Renders the orders screen body by picking one of four views from the order list and the keyed
 * loading and error maps in the UI state: skeleton placeholders, an error card with retry, a
 * scrolling list of order cards, or an empty-state message. The list view looks up per-order
 * entries under keys built as "ORDER_DETAILS_" plus the order number, so whatever fills those maps
 * must use the same keys. Each card gets lambdas that capture its own order number before calling
 * the screen-level callbacks, while the deliver, rebound, refacturar and dismiss callbacks pass
 * straight through.
 */
package com.app.chasquido.modules.orders.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.modules.orders.presentation.state.OrderState
import com.app.chasquido.modules.orders.presentation.state.OrderUiState
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textGray

@Composable
fun OrdersContent(
    state: OrderState,
    uiState: OrderUiState,
    lazyListState: LazyListState,
    expandedOrderId: String?,
    orderDetails: Map<String, List<DetallePedidoResponse>>,
    onToggleOrderExpansion: (String) -> Unit,
    onOrderLongClick: (String, String) -> Unit,
    onRetryLoadingOrders: () -> Unit,
    onRetryLoadingOrderDetails: (String) -> Unit,
    onDeliverClick: (String) -> Unit,
    onReboundClick: (String) -> Unit,
    onRefacturarClick: (String) -> Unit,
    onDismissActionMenu: () -> Unit
) {


    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Branches are tried top to bottom, so order decides priority. With an empty list, loading
        // wins over an error. Once any orders exist, the ORDERS loading and error entries no
        // longer hide them. For example, loading true with 0 orders shows skeletons, while loading
        // true with 5 orders shows the list plus a trailing indicator.
        when {

            (uiState.loadingStates["ORDERS"] ?: false) && state.orders.isEmpty() -> {
                // Three skeleton cards appear only while the list is still empty. A missing ORDERS
                // entry counts as not loading.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    repeat(3) {
                        OrderCardSkeleton()
                    }
                }
            }

            // The error card replaces content only when there is nothing to show. With orders
            // already listed, an ORDERS error is not surfaced here.
            uiState.errorMessages["ORDERS"] != null && state.orders.isEmpty() -> {
                // The fallback text applies only if the map entry reads as null at this point.
                // Otherwise the stored message is shown as-is.
                ErrorCard(
                    message = uiState.errorMessages["ORDERS"] ?: "Error al cargar pedidos",
                    onRetry = onRetryLoadingOrders
                )
            }

            state.orders.isNotEmpty() -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Items are keyed by order number, so each card keeps its identity and scroll
                    // position when the list is reloaded or reordered. This requires order numbers
                    // to be unique, because LazyColumn rejects duplicate keys. Because expansion
                    // compares against a single expandedOrderId, at most one card is expanded at a
                    // time.
                    items(
                        items = state.orders,
                        key = { it.numeroPedido }
                    ) { order ->
                        OrderCard(
                            order = order,
                            isExpanded = expandedOrderId == order.numeroPedido,
                            details = orderDetails[order.numeroPedido],
                            isLoadingDetails = uiState.loadingStates["ORDER_DETAILS_${order.numeroPedido}"] ?: false,
                            errorMessage = uiState.errorMessages["ORDER_DETAILS_${order.numeroPedido}"],
                            isSelectedForMenu = uiState.selectedOrderId == order.numeroPedido,
                            isActionable = uiState.actionableOrders[order.numeroPedido],
                            onToggleExpand = {
                                onToggleOrderExpansion(order.numeroPedido)
                            },
                            onLongClick = {
                                onOrderLongClick(order.numeroPedido, order.codigoEstado)
                            },
                            onLoadDetails = { onRetryLoadingOrderDetails(order.numeroPedido) },
                            onDeliverClick = onDeliverClick,
                            onReboundClick = onReboundClick,
                            onRefacturarClick = onRefacturarClick,
                            onDismissActionMenu = onDismissActionMenu
                        )
                    }

                    // Indicador de carga adicional
                    if (uiState.loadingStates["ORDERS"] == true && state.orders.isNotEmpty()) {
                        // The extra row appears when ORDERS is loading again while orders are
                        // already shown, so the existing list stays visible during the load.
                        item { LoadingMoreIndicator() }
                    }
                }
            }

            else -> {
                // Reached only when the list is empty, ORDERS is not marked loading, and there is
                // no ORDERS error message.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_no_orders),
                            contentDescription = "No hay información disponible",
                            modifier = Modifier.size(200.dp)
                        )
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = "No hay pedidos disponibles",
                            modifier = Modifier.padding(horizontal = 8.dp),
                            color = textGray,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = appTypography.headlineLarge
                        )
                    }
                }
            }
        }
    }
}

/**
 * Uses an empty order list and a default OrderUiState, so which branch it shows depends on that
 * class's default maps.
 */
@Preview(showBackground = true)
@Composable
fun OrdersContentPreview() {
    // All callbacks are no-ops, so taps and long presses in the preview do nothing.
    OrdersContent(
        state = OrderState(emptyList(), false, emptySet()),
        uiState = OrderUiState(),
        lazyListState = LazyListState(),
        expandedOrderId = null,
        orderDetails = emptyMap(),
        onToggleOrderExpansion = {},
        onOrderLongClick = { _, _ -> },
        onRetryLoadingOrders = {},
        onRetryLoadingOrderDetails = {},
        onDeliverClick = {},
        onReboundClick = {},
        onRefacturarClick = {},
        onDismissActionMenu = {}
    )
}
