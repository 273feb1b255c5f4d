/*
 * Renders the customer-orders screen body as a loading skeleton, an error card with retry, or the
 * loaded customer card followed by its orders list. Data comes from CustomersOrdersState, and the
 * keyed loading and error flags come from CustomersOrdersUiState. Every user action leaves through
 * the callbacks, so the composable keeps no state of its own.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.distribution.presentation.state.CustomersOrdersState
import com.app.chasquido.modules.distribution.presentation.state.CustomersOrdersUiState
import com.app.chasquido.ui.components.ErrorCard

@Composable
fun CustomersOrdersContent(
    state: CustomersOrdersState,
    uiState: CustomersOrdersUiState,
    onRetry: () -> Unit,
    onLoadOrderDetails: (String) -> Unit,
    onDeliverClick: (String) -> Unit,
    onReboundClick: (String) -> Unit,
    onRefacturarClick: (String) -> Unit,
    onOrderLongClick: (String, String) -> Unit,
    onRefresh: () -> Unit = {},
    onDismissActionMenu: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The first true branch wins, so loading hides any error and an error hides loaded data;
        // with no loading, no error and null data, nothing is drawn.
        when {
            uiState.loadingStates["CUSTOMERS_ORDERS"] == true -> {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    CustomerOrdersCardSkeleton()
                    OrdersSectionSkeleton()
                }
            }

            // This branch is taken whenever the CUSTOMERS_ORDERS key holds any message, including
            // an empty one.
            uiState.errorMessages["CUSTOMERS_ORDERS"] != null -> {
                ErrorCard(
                    message = uiState.errorMessages["CUSTOMERS_ORDERS"] ?: "Error al cargar los pedidos",
                    onRetry = onRetry
                )
            }

            // The card and the orders section are both direct children of the outer Column, so its
            // 16dp spacing separates them.
            state.customersOrders != null -> {
                CustomerOrdersCard(customerOrder = state.customersOrders)

                // The section receives the full loading and error maps and the selected id rather
                // than single flags.
                OrdersSection(
                    orders = state.customersOrders.pedidos,
                    orderDetailsMap = state.orderDetailsMap,
                    loadingStates = uiState.loadingStates,
                    isSelectedForMenu = uiState.selectedOrderId,
                    isActionable = uiState.actionableOrders,
                    errorMessages = uiState.errorMessages,
                    onLoadOrderDetails = { orderId -> onLoadOrderDetails(orderId) },
                    onOrderLongClick = onOrderLongClick,
                    onDeliverClick = onDeliverClick,
                    onReboundClick = onReboundClick,
                    onRefacturarClick = onRefacturarClick,
                    onDismissActionMenu = onDismissActionMenu
                )
            }
        }
    }
}

@Preview
@Composable
fun CustomersOrdersContentPreview() {
    // With null customer data, this preview shows a skeleton or error only if the default ui state
    // sets those keys; otherwise it draws nothing.
    CustomersOrdersContent(
        state = CustomersOrdersState(false, null, null, emptyMap(), null, null),
        uiState = CustomersOrdersUiState(),
        onRetry = {},
        onLoadOrderDetails = {},
        onDeliverClick = {},
        onReboundClick = {},
        onRefacturarClick = {},
        onOrderLongClick = { _, _ -> }
    )
}
