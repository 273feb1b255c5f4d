/*
 * Shows the orders tray: it reads many OrderViewModel state flows, draws a header, filters and the
 * order list inside pull-to-refresh, and lays a loading overlay and several dialogs on top. User
 * actions go back to the ViewModel through callbacks, and the ViewModel answers by emitting new
 * state. Side effects react to that state. These effects cover the first load, pagination near the
 * end of the list, navigation, and Toasts. Each one-shot event is reported back through its
 * matching onRefacturarNavigated or clear method once the screen has acted on it. Loading, error
 * and validation flags live in string-keyed maps. A missing key counts as not loading.
 */
package com.app.chasquido.modules.orders.presentation.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.modules.orders.presentation.components.OrderFilters
import com.app.chasquido.modules.orders.presentation.components.OrdersContent
import com.app.chasquido.modules.orders.presentation.components.OrdersHeader
import com.app.chasquido.modules.orders.presentation.viewmodel.OrderViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.components.ConfirmActionDialog
import com.app.chasquido.ui.components.LoadingOverlay
import com.app.chasquido.ui.components.ReboundDialog
import com.app.chasquido.ui.components.TrackingWarningDialog
import com.app.chasquido.ui.theme.White
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

/**
 * The ViewModel comes from Hilt by default. Navigation itself is left to the caller through the
 * two callbacks.
 */
@Composable
fun OrdersScreen(
    model: OrderViewModel = hiltViewModel(),
    onNavigateToRefacturar: (orderId: String) -> Unit,
    onNavigateToHome: () -> Unit
) {
    // Estado observado desde el ViewModel
    val state by model.state.collectAsState()
    // uiState carries the dialog visibility flags and the loadingStates, errorMessages and
    // validationMessages maps that the rest of this function reads by key.
    val uiState by model.uiState.collectAsState()

    val expandedOrderId by model.expandedOrderId.collectAsState()
    val orderDetails by model.orderDetails.collectAsState()
    val selectedDate by model.selectedDate.collectAsState()
    val selectedStatus by model.selectedStatus.collectAsState()
    val searchQuery by model.searchQuery.collectAsState()
    val searchType by model.searchType.collectAsState()
    // The two confirm dialogs below take the order id from here rather than from their own
    // arguments.
    val selectedOrderId by model.selectedOrderId.collectAsState()

    // Holds a nullable order id. A non-null value means a refacturar navigation is waiting to
    // happen.
    val navigateToRefacturar by model.navigateToRefacturar.collectAsState()

    val context = LocalContext.current

    // Local to this screen only. onRefresh sets it to true, and the effect below clears it once
    // the orders load is over.
    var isRefreshing by remember { mutableStateOf(false) }

    val isOrdersLoading = uiState.loadingStates["ORDERS"] ?: false

    // Keyed on the loading flag, so it reruns only when that flag flips. Going from true to false
    // while a refresh is showing stops the spinner.
    LaunchedEffect(isOrdersLoading) {
        if (!isOrdersLoading && isRefreshing) {
            isRefreshing = false
        }
    }

    // Estados de scroll remember (no crear nuevos en cada recomposición)
    val lazyListState = rememberLazyListState()

    // Último elemento visible (distinto del primero) es el último de la lista
    val isAtBottom by remember {
        // derivedStateOf re-evaluates only when the layout info changes, so scrolling inside the
        // list does not restart the pagination effect. For example, with 10 items all visible, the
        // last index is 9 and totalItemsCount - 1 is 9, so the result is true. With a single item,
        // the last index is 0, which the index != 0 check rejects, so no next page is requested.
        derivedStateOf {
            val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            lastVisibleItem != null && lastVisibleItem.index != 0 &&
                    lastVisibleItem.index == lazyListState.layoutInfo.totalItemsCount - 1
        }
    }
    // Inicializar bandeja
    LaunchedEffect(Unit) {
        // The Unit key runs this once each time the screen enters composition.
        model.loadOrderTray()
    }

    // Paginación
    LaunchedEffect(isAtBottom, isOrdersLoading) {
        // This runs when isAtBottom changes or a load ends, so reaching the end during a load
        // asks for the page once it is done. New items move the last index away from
        // totalItemsCount - 1, which resets it to false, so each arrival at the end asks for one
        // page.
        if (isAtBottom && !state.isLastPage && !isOrdersLoading) {
            model.loadNextPage()
        }
    }

    // Navegación
    LaunchedEffect(navigateToRefacturar) {
        // Does nothing while the value is null. After the caller navigates, the screen reports the
        // event as handled.
        navigateToRefacturar?.let { orderId ->
            onNavigateToRefacturar(orderId)
            model.onRefacturarNavigated()
        }
    }

    // Notificaciones
    LaunchedEffect(uiState.successMessage) {
        // Keyed on the message text, so it reruns only when that value changes. Each shown message
        // is then passed to clearSuccessMessage.
        uiState.successMessage?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            model.clearSuccessMessage()
        }
    }

    // Mensajes de validación mostrados como Toast
    LaunchedEffect(uiState.validationMessages["ORDER_STATUS"]) {
        // Each validation key gets its own effect, keyed on its own map entry, so a message under
        // one key does not re-show the other.
        uiState.validationMessages["ORDER_STATUS"]?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            model.clearValidationMessage("ORDER_STATUS")
        }
    }
    // Same pattern as the ORDER_STATUS effect above, applied to the ORDER_ACTION key.
    LaunchedEffect(uiState.validationMessages["ORDER_ACTION"]) {
        uiState.validationMessages["ORDER_ACTION"]?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
            model.clearValidationMessage("ORDER_ACTION")
        }
    }

    ConfigureStatusBar(White, true)

    // Contenido principal
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Header
            OrdersHeader()

            // Pull-to-refresh
            val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
            // The spinner follows isRefreshing rather than the loading map. A swipe sets the flag
            // to true before asking the ViewModel to reload.
            SwipeRefresh(
                state = swipeRefreshState,
                onRefresh = {
                    isRefreshing = true
                    model.retryLoadingOrders()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f)  // Toma el resto del espacio vertical
            ) {
                // Filters and list share one column, so they scroll-refresh together. Deliver,
                // rebound and refacturar clicks each call handleAction with a distinct code. The
                // delivery and rebound dialogs reuse "01" and "02" when confirming.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Filtros
                    val isLoading = uiState.loadingStates["ORDERS"] ?: false
                    // Every filter change calls the ViewModel setter directly. Filters are
                    // disabled while the ORDERS load runs.
                    OrderFilters(
                        selectedDate = selectedDate,
                        selectedStatus = selectedStatus,
                        searchQuery = searchQuery,
                        selectedSearchType = searchType,
                        onDateSelected = model::setSelectedDate,
                        onStatusSelected = model::setSelectedStatus,
                        onSearchQueryChange = model::setSearchQuery,
                        onSearchTypeSelected = model::setSearchType,
                        onClearSearch = model::clearSearch,
                        onSearch = model::search,
                        isDisabled = isLoading
                    )
                    // Contenido de pedidos
                    OrdersContent(
                        state = state,
                        uiState = uiState,
                        lazyListState = lazyListState,
                        expandedOrderId = expandedOrderId,
                        orderDetails = orderDetails,
                        onToggleOrderExpansion = model::toggleOrderExpansion,
                        onOrderLongClick = { orderId, status ->
                            model.orderLongClick(orderId, status)
                        },
                        onRetryLoadingOrders = model::retryLoadingOrders,
                        onRetryLoadingOrderDetails = model::retryLoadingOrderDetails,
                        onDeliverClick = { orderId -> model.handleAction("01", orderId) },
                        onReboundClick = { orderId -> model.handleAction("02", orderId) },
                        onRefacturarClick = { orderId -> model.handleAction("03", orderId) },
                        onDismissActionMenu = model::dismissActionMenu
                    )
                }
            }
        }

        // Overlay de carga global SOLO para endpoints de status/acción
        LoadingOverlay(
            isVisible = (uiState.loadingStates["ORDER_STATUS"] == true) ||
                    (uiState.loadingStates["ORDER_ACTION"] == true)
        )
    }

    // Diálogos
    if (uiState.showConfirmDeliveryDialog) {
        // Delivery and rebound share the MANAGE_DELIVERY_OR_REBOUND key for loading, error and
        // validation. Clearing an error or validation here also clears it for the rebound dialog.
        // Delivery confirms with a null reason.
        ConfirmActionDialog(
            title = "¿Confirmar entrega?",
            message = "¿Estás seguro de que deseas confirmar la entrega de este pedido?",
            isLoading = uiState.loadingStates["MANAGE_DELIVERY_OR_REBOUND"] ?: false,
            confirmError = uiState.errorMessages["MANAGE_DELIVERY_OR_REBOUND"],
            confirmValidationMessage = uiState.validationMessages["MANAGE_DELIVERY_OR_REBOUND"],
            onConfirm = { model.manageDeliveryOrRebound(selectedOrderId, null, "01") },
            onDismiss = { model.closeAllDialogs() },
            onErrorDismiss = { model.clearErrorMessage("MANAGE_DELIVERY_OR_REBOUND") },
            onValidationDismiss = { model.clearValidationMessage("MANAGE_DELIVERY_OR_REBOUND") }
        )
    }
    if (uiState.showReboundDialog) {
        // The reasons list comes from state and has its own REBOUND_REASONS loading key. On
        // confirm, only the chosen reason code is used. The dialog's order-id argument is ignored
        // in favor of selectedOrderId.
        ReboundDialog(
            orderId = selectedOrderId,
            reboundReasonsList = state.reboundReasons,
            isLoading = uiState.loadingStates["MANAGE_DELIVERY_OR_REBOUND"] ?: false,
            isLoadingReasons = uiState.loadingStates["REBOUND_REASONS"] ?: false,
            reboundError = uiState.errorMessages["MANAGE_DELIVERY_OR_REBOUND"],
            validationMessage = uiState.validationMessages["MANAGE_DELIVERY_OR_REBOUND"],
            onConfirm = { _, reasonCode ->
                model.manageDeliveryOrRebound(selectedOrderId, reasonCode, "02")
            },
            onDismiss = { model.closeAllDialogs() },
            onErrorDismiss = { model.clearErrorMessage("MANAGE_DELIVERY_OR_REBOUND") },
            onValidationDismiss = { model.clearValidationMessage("MANAGE_DELIVERY_OR_REBOUND") }
        )
    }
    if (uiState.showTrackingWarningDialog) {
        // When the ViewModel gave no TRACKING validation text, a fixed message is shown instead.
        val message = uiState.validationMessages["TRACKING"]
            ?: "Debe completar el proceso del tracking"

        // Dismissing closes every dialog. Going home first calls navigateToTracking on the
        // ViewModel, so its state changes before the caller's navigation runs.
        TrackingWarningDialog(
            message = message,
            onDismiss = { model.closeAllDialogs() },
            onNavigateToHome = {
                model.navigateToTracking()
                onNavigateToHome()
            }
        )
    }
}
