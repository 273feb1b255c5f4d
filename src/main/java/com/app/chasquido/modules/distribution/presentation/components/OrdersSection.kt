/*
 * Shows today's orders as a scrolling list of cards, where tapping a card expands it to show its
 * details and only one card can be expanded at a time. The caller owns all the data: the order
 * list, plus maps of details, actionability and loading and error state, looked up per order. This
 * composable keeps only the id of the expanded order. Expanding a card asks the caller to load its
 * details, and the results reach the card on the next recomposition. When the list is empty, an
 * image and a message are shown instead.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.modules.orders.domain.dto.response.PedidoResponse
import com.app.chasquido.modules.orders.presentation.components.OrderCard
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray

/**
 * Details, isActionable and isSelectedForMenu are matched on the plain numeroPedido, but
 * loadingStates and errorMessages use the key "ORDER_DETAILS_" followed by the number. A missing
 * key means not loading, no error, or a null actionable flag.
 */
@Composable
fun OrdersSection(
    orders: List<PedidoResponse>,
    orderDetailsMap: Map<String, List<DetallePedidoResponse>>,
    loadingStates: Map<String, Boolean>,
    isSelectedForMenu: String? = null,
    isActionable: Map<String, Boolean> = emptyMap(),
    errorMessages: Map<String, String> = emptyMap(),
    onLoadOrderDetails: (String) -> Unit,
    onOrderLongClick: (String, String) -> Unit,
    onDeliverClick: (String) -> Unit,
    onReboundClick: (String) -> Unit,
    onRefacturarClick: (String) -> Unit,
    onDismissActionMenu: () -> Unit = {}
) {
    // Only one order is expanded at a time
    var expandedOrderId by remember { mutableStateOf<String?>(null) }

    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "Pedidos de hoy",
            color = textBlack,
            fontWeight = FontWeight.SemiBold,
            style = appTypography.headlineMedium,
            modifier = Modifier.padding(bottom = 16.dp)
        )
        if (orders.isNotEmpty()) {
            LazyColumn(
                contentPadding = PaddingValues(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Items are keyed by numeroPedido, so each card's Compose state follows its order
                // when the list changes. LazyColumn throws if two orders share the same number.
                items(orders.size, key = { orders[it].numeroPedido }) { index ->
                    val order = orders[index]
                    val orderNumber = order.numeroPedido
                    // expandedOrderId starts as null, which matches no order, so every card begins
                    // collapsed. If the expanded order leaves the list, the id stays set but
                    // matches nothing.
                    val isExpanded = order.numeroPedido == expandedOrderId
                    // Details, loading state and error are passed only to the expanded card.
                    // Collapsed cards get null or false even when the maps hold data for them.
                    OrderCard(
                        order = order,
                        isExpanded = isExpanded,
                        details = if (isExpanded) orderDetailsMap[order.numeroPedido] else null,
                        isLoadingDetails = isExpanded && loadingStates["ORDER_DETAILS_$orderNumber"] == true,
                        errorMessage = if (isExpanded) errorMessages["ORDER_DETAILS_$orderNumber"] else null,
                        isSelectedForMenu = isSelectedForMenu == order.numeroPedido,
                        isActionable = isActionable[order.numeroPedido],
                        onToggleExpand = {
                            if (isExpanded) {
                                // Collapsing does not clear the caller's maps, so cached details
                                // remain available when the card is expanded again.
                                expandedOrderId = null
                            } else {
                                // Changing the single id also collapses whichever card was open
                                // before. For example, opening order B while A is open leaves only
                                // B expanded.
                                expandedOrderId = order.numeroPedido
                                // A load is requested on every expansion, including re-opening an
                                // order whose details are already in orderDetailsMap.
                                onLoadOrderDetails(order.numeroPedido)
                            }
                        },
                        onLongClick = { onOrderLongClick(order.numeroPedido, order.codigoEstado) },
                        onLoadDetails = { onLoadOrderDetails(order.numeroPedido) },
                        onDeliverClick = onDeliverClick,
                        onReboundClick = onReboundClick,
                        onRefacturarClick = onRefacturarClick,
                        onDismissActionMenu = onDismissActionMenu,
                        true
                    )
                }
            }
        } else {
            // weight(1f) makes the empty-state box take the rest of the Column's height, so the
            // image and text sit centred below the title.
            Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_no_orders),
                        contentDescription = "No hay información disponible",
                        modifier = Modifier.size(200.dp)
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = "No hay pedidos disponibles",
                        color = textGray,
                        fontWeight = FontWeight.SemiBold,
                        style = appTypography.headlineLarge,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(horizontal = 8.dp)
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun OrdersSectionPreview() {
    // With an empty list, the preview renders only the title and the empty-state branch.
    OrdersSection(
        orders = emptyList(),
        orderDetailsMap = emptyMap(),
        loadingStates = emptyMap(),
        errorMessages = emptyMap(),
        onLoadOrderDetails = {},
        onOrderLongClick = { _, _ -> },
        onDeliverClick = {},
        onReboundClick = {},
        onRefacturarClick = {}
    )
}
