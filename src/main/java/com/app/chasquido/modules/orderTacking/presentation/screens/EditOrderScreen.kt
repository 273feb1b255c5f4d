/*
 * Shows the edit screen for one order: it loads the order by id into the view model, then displays
 * a header and editable content driven by the view model's state and uiState flows. User edits,
 * preview requests and toast dismissals are passed back to the view model as callbacks. When state
 * holds both a preview order and rebilling reasons, the screen navigates to the preview and clears
 * that state.
 */
package com.app.chasquido.modules.orderTacking.presentation.screens

import android.util.Log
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.modules.orderTacking.presentation.components.EditOrderContent
import com.app.chasquido.modules.orderTacking.presentation.components.EditOrderHeader
import com.app.chasquido.modules.orderTacking.presentation.viewmodel.OrderTackingViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.White

@Composable
fun EditOrderScreen(
    model: OrderTackingViewModel = hiltViewModel(),
    orderId: String,
    onBackClick: () -> Unit,
    onNavigateToPreview: (String) -> Unit
) {
    //estados de la pantalla
    val state by model.state.collectAsState()
    // Each emission from either flow recomposes the screen, so the content always reflects the
    // latest view model values.
    val uiState by model.uiState.collectAsState()

    // Cargar estado inicial
    LaunchedEffect(orderId) {
        Log.d("EditOrderScreen", "Cargando estado: orderId=$orderId")
        // Keyed on orderId, so the load runs once per order id and not on every recomposition.
        model.loadInitialState(orderId)
    }

    // Navegar a preview si ya hay un estado previo
    LaunchedEffect(state.previewOrder, state.rebillingReasons) {
        // Both values must be set; if only one has arrived, the effect does nothing and waits for
        // the other key to change.
        if (state.previewOrder != null && state.rebillingReasons != null) {
            onNavigateToPreview(orderId)
            // Clearing after navigating stops the effect from firing again if this screen
            // re-enters composition while both values are still set.
            model.clearPreviewOrderState()
        }
    }

    ConfigureStatusBar(color = White, lightStatusBars = true)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            EditOrderHeader(onBack = onBackClick)
            // weight(1f) gives this box all the Column height left below the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f)
            ) {
                // Retry reloads through loadOrderToBeRebilled rather than loadInitialState.
                EditOrderContent(
                    state = state,
                    uiState = uiState,
                    onRetry = { model.loadOrderToBeRebilled(orderId) },
                    onQuantityChange = { productId, quantity -> model.updateProductQuantity(productId, quantity) },
                    onProductRemoved = { productId -> model.removeProduct(productId) },
                    onPreview = { model.previewOrderToBeRebilled() },
                    onValidationToastDismiss = { model.clearAllValidationMessages() },
                    onErrorToastDismiss = { model.clearAllErrorMessages() }
                )
            }
        }
    }
}
