/*
 * Shows one customer's orders for a local code and passes every user action to the injected view
 * model, which holds all state. Two flows drive the UI: state carries data such as rebound
 * reasons, and uiState carries loading flags, error and validation messages keyed by operation
 * name, and dialog visibility flags. One-shot effects load data on entry, forward a pending
 * re-invoice navigation and turn messages into toasts. Each toast's message is cleared in the view
 * model afterwards. Delivery, rebound and tracking dialogs are drawn over the content while the
 * matching uiState flag is true.
 */
package com.app.chasquido.modules.distribution.presentation.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.modules.distribution.presentation.components.CustomersOrdersContent
import com.app.chasquido.modules.distribution.presentation.components.CustomersOrdersHeader
import com.app.chasquido.modules.distribution.presentation.viewmodel.CustomersOrdersViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.components.ConfirmActionDialog
import com.app.chasquido.ui.components.LoadingOverlay
import com.app.chasquido.ui.components.ReboundDialog
import com.app.chasquido.ui.components.TrackingWarningDialog
import com.app.chasquido.ui.theme.white

/**
 * customerId and localCode feed the first load, retries and every handleAction call. The three
 * navigation callbacks come from the caller, so this screen only asks to navigate and never moves
 * on its own.
 */
@Composable
fun CustomersOrdersScreen(
    viewModel: CustomersOrdersViewModel = hiltViewModel(),
    customerId: String,
    localCode: String,
    onBackClick: () -> Unit,
    onNavigateToRefacturar: (String) -> Unit,
    onNavigateToHome: () -> Unit
) {
    // Both flows are read in this function body, so an emission on either one recomposes the
    // screen.
    val state by viewModel.state.collectAsState()
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // Cargar datos cuando se abre la pantalla
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition. Later recompositions
        // do not run it, and neither do new customerId or localCode arguments.
        viewModel.loadCustomersOrders(customerId, localCode)
    }

    // Observar navegación a refacturar
    val navigateToRefacturar by viewModel.navigateToRefacturar.collectAsState()
    // These selections are used only by the dialogs below. The delivery dialog sends all three.
    // The rebound dialog sends only the selected order id, together with this screen's own
    // customerId and localCode.
    val selectedOrderId by viewModel.selectedOrderId.collectAsState()
    val selectedCustomerId by viewModel.selectedCustomerId.collectAsState()
    val selectedLocalCode by viewModel.selectedLocalCode.collectAsState()

    // The effect restarts when the pending order id changes. Calling onRefacturarNavigated after
    // navigating consumes the trigger, so a value such as "A1" fires the navigation only once.
    LaunchedEffect(navigateToRefacturar) {
        navigateToRefacturar?.let { orderId ->
            onNavigateToRefacturar(orderId)
            viewModel.onRefacturarNavigated()
        }
    }

    // Mostrar mensaje de éxito
    LaunchedEffect(uiState.successMessage) {
        // After the toast, the message is cleared, which restarts this effect with null, so
        // nothing shows. Without the clear, the same text arriving again would leave the key
        // unchanged and would not toast.
        uiState.successMessage?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearSuccessMessage()
        }
    }

    // Mostrar mensajes de validación en Toast
    LaunchedEffect(uiState.validationMessages["ORDER_STATUS"]) {
        // Only the ORDER_STATUS and ORDER_ACTION keys become toasts. The
        // MANAGE_DELIVERY_OR_REBOUND and TRACKING messages are passed to their dialogs instead.
        uiState.validationMessages["ORDER_STATUS"]?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearValidationMessage("ORDER_STATUS")
        }
    }

    LaunchedEffect(uiState.validationMessages["ORDER_ACTION"]) {
        uiState.validationMessages["ORDER_ACTION"]?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            viewModel.clearValidationMessage("ORDER_ACTION")
        }
    }

    // Dark status bar icons are requested so they stay readable on the white background used
    // below.
    ConfigureStatusBar(color = white, lightStatusBars = true)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = white) // Asignamos el color blanco a todo el fondo
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            CustomersOrdersHeader(
                onClick = onBackClick
            )

            // weight(1f) gives this box all the height left under the header inside the Column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f)  // ocupa el resto del espacio disponible
            ) {
                // Each order action sends a fixed code to handleAction: "01" from deliver, "02"
                // from rebound and "03" from re-invoice, always with the screen's customerId and
                // localCode. Retry calls refreshCustomersOrders with the same pair used for the
                // first load.
                CustomersOrdersContent(
                    state = state,
                    uiState = uiState,
                    onRetry = {
                        viewModel.refreshCustomersOrders(customerId, localCode)
                    },
                    onLoadOrderDetails = { orderId ->
                        viewModel.loadOrderDetails(orderId)
                    },
                    onDeliverClick = { orderId ->
                        viewModel.handleAction("01", orderId, customerId, localCode)
                    },
                    onReboundClick = { orderId ->
                        viewModel.handleAction("02", orderId, customerId, localCode)
                    },
                    onRefacturarClick = { orderId ->
                        viewModel.handleAction("03", orderId, customerId, localCode)
                    },
                    onOrderLongClick = { orderId, status ->
                        viewModel.orderLongClick(orderId, status)
                    },
                    onDismissActionMenu = {
                        viewModel.dismissActionMenu()
                    }
                )
            }
        }

        //overlay de carga para ORDER_STATUS y ORDER_ACTION
        LoadingOverlay(
            isVisible = uiState.loadingStates["ORDER_STATUS"] == true ||
                    uiState.loadingStates["ORDER_ACTION"] == true
        )
    }

    // Dialogs
    // Confirmar entrega
    if (uiState.showConfirmDeliveryDialog) {
        // A missing MANAGE_DELIVERY_OR_REBOUND loading entry counts as not loading. Confirming
        // sends process type "01" with a null reason code, using the order, customer and local
        // code selections held in the view model. Dismissing closes every dialog, not just this
        // one.
        ConfirmActionDialog(
            title = "¿Confirmar entrega?",
            message = "¿Estás seguro de que deseas confirmar la entrega de este pedido?",
            isLoading = uiState.loadingStates["MANAGE_DELIVERY_OR_REBOUND"] ?: false,
            onConfirm = {
                viewModel.manageDeliveryOrRebound(
                    orderId = selectedOrderId,
                    reasonCode = null,
                    processType = "01",
                    customerId = selectedCustomerId,
                    localCode = selectedLocalCode
                )
            },
            onDismiss = {
                viewModel.closeAllDialogs()
            },
            confirmError = uiState.errorMessages["MANAGE_DELIVERY_OR_REBOUND"],
            confirmValidationMessage = uiState.validationMessages["MANAGE_DELIVERY_OR_REBOUND"],
            onErrorDismiss = {
                viewModel.clearErrorMessage("MANAGE_DELIVERY_OR_REBOUND")
            },
            onValidationDismiss = {
                viewModel.clearValidationMessage("MANAGE_DELIVERY_OR_REBOUND")
            }
        )
    }

    // Rebote
    if (uiState.showReboundDialog) {
        // The reasons list loads under its own REBOUND_REASONS flag, so it can still be loading
        // while the dialog is open. onConfirm ignores its first argument. The order comes from
        // selectedOrderId, and only the reason code pCode is taken from the dialog, sent with
        // process type "02".
        ReboundDialog(
            orderId = selectedOrderId,
            reboundReasonsList = state.reboundReasons,
            isLoading = uiState.loadingStates["MANAGE_DELIVERY_OR_REBOUND"] ?: false,
            isLoadingReasons = uiState.loadingStates["REBOUND_REASONS"] == true,
            reboundError = uiState.errorMessages["MANAGE_DELIVERY_OR_REBOUND"],
            validationMessage = uiState.validationMessages["MANAGE_DELIVERY_OR_REBOUND"],
            onConfirm = { _, pCode ->
                viewModel.manageDeliveryOrRebound(
                    orderId = selectedOrderId,
                    processType = "02",
                    reasonCode = pCode,
                    customerId = customerId,  // Usar el customerId original
                    localCode = localCode
                )
            },
            onDismiss = {
                viewModel.closeAllDialogs()
            },
            onErrorDismiss = {
                viewModel.clearErrorMessage("MANAGE_DELIVERY_OR_REBOUND")
            },
            onValidationDismiss = {
                viewModel.clearValidationMessage("MANAGE_DELIVERY_OR_REBOUND")
            }
        )
    }

    // Tracking warning dialog
    if (uiState.showTrackingWarningDialog) {
        // When no TRACKING validation text exists, a fixed Spanish message is shown instead. Going
        // home first calls navigateToTracking on the view model and then the caller's
        // onNavigateToHome, in that order.
        TrackingWarningDialog(
            message = uiState.validationMessages["TRACKING"] ?: "Debe completar el proceso del tracking",
            onDismiss = {
                viewModel.closeAllDialogs()
            },
            onNavigateToHome = {
                viewModel.navigateToTracking()
                onNavigateToHome()
            }
        )
    }
}
