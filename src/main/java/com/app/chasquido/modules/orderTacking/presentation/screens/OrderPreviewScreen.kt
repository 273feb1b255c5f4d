/*
 * Shows a preview of a rebilled order, lets the user pick a rebilling reason, confirms the rebill
 * and then reports the new order number. The preview, the reason list and the selected reason come
 * from a store bound to the Android context, while dialog flags, loading, errors and validation
 * messages come from the view model's uiState. Confirming sends the previewed order, converted
 * with toRequest and the given orderId, to model.rebillOrder. Every loading, error and validation
 * lookup uses the same "REBILL_ORDER" key, so the view model must write its messages under that
 * key for them to appear.
 */
package com.app.chasquido.modules.orderTacking.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.modules.orderTacking.di.orderRefacturarStore
import com.app.chasquido.modules.orderTacking.domain.util.toRequest
import com.app.chasquido.modules.orderTacking.presentation.components.ConfirmOrderDialog
import com.app.chasquido.modules.orderTacking.presentation.components.OrderPreviewContent
import com.app.chasquido.modules.orderTacking.presentation.components.OrderPreviewHeader
import com.app.chasquido.modules.orderTacking.presentation.components.OrderSuccessDialog
import com.app.chasquido.modules.orderTacking.presentation.viewmodel.OrderTackingViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.white

@Composable
fun OrderPreviewScreen(
    model: OrderTackingViewModel = hiltViewModel(),
    orderId: String,
    onBackClick: () -> Unit,
    onConfirmOrder: () -> Unit
) {
    val state by model.state.collectAsState()
    val uiState by model.uiState.collectAsState()
    val context = LocalContext.current
    // remember keeps one store instance across recompositions instead of creating a new one from
    // the context each time.
    val store = remember { context.orderRefacturarStore() }
    val previewOrder by store.previewOrder.collectAsState()
    val rebillingReasons by store.rebillingReasons.collectAsState()
    val selectedRebillingReason by store.selectedRebillingReason.collectAsState()

    // Prefer the preview held by the store, fall back to the view model state
    val preview = previewOrder ?: state.previewOrder

    ConfigureStatusBar(
        color = white,
        lightStatusBars = true
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both back paths call markComingFromPreview before the caller's onBackClick, so the
            // view model is flagged before navigation leaves this screen.
            OrderPreviewHeader(
                onBackClick = {
                    model.markComingFromPreview()
                    onBackClick()
                }
            )

            // weight(1f) gives the content all the height left below the header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // Pressing confirm here only opens the dialog; the rebill request is sent from the
                // dialog's onConfirm.
                OrderPreviewContent(
                    uiState = uiState,
                    response = preview,
                    list = rebillingReasons,
                    selectedReasonCode = selectedRebillingReason,
                    onBackClick = {
                        model.markComingFromPreview()
                        onBackClick()
                    },
                    onConfirmOrder = { model.showConfirmDialog() },
                    onValidationToastDismiss = { model.clearValidationMessage("REBILL_ORDER") },
                    onErrorToastDismiss = { model.clearErrorMessage("REBILL_ORDER") },
                    onReasonSelected = { code -> model.selectRebillingReason(code) }
                )
            }
        }
    }

    // getConfirmationMessage is called again on each recomposition while the dialog is visible.
    if (uiState.showConfirmDialog) {
        val confirmationMessage = model.getConfirmationMessage()
        // A missing "REBILL_ORDER" entry counts as not loading, and missing messages pass null, so
        // no message is shown.
        ConfirmOrderDialog(
            message = confirmationMessage,
            isLoading = uiState.loadingStates["REBILL_ORDER"] ?: false,
            validationMessage = uiState.validationMessages["REBILL_ORDER"],
            errorMessage = uiState.errorMessages["REBILL_ORDER"],
            onConfirm = {
                // Usar el pedidoPrevisualizado del preview, no el resultado del rebill
                preview?.let {
                    // When both the store and the state hold no preview, confirming does nothing
                    // and the dialog stays open.
                    model.rebillOrder(
                        it.pedidoPrevisualizado.toRequest(
                            orderId = orderId
                        )
                    )
                }
            },
            onDismiss = { model.closeConfirmDialog() },
            onErrorDismiss = { model.clearAllErrorMessages() },
            onValidationDismiss = { model.clearAllValidationMessages() }
        )
    }

    // onConfirm hands control to the caller, while onDismiss only closes the dialogs and leaves
    // the user on this screen.
    if (uiState.showRebillSuccessDialog) {
        // If the rebill result is still null, the dialog gets an empty order number instead of
        // failing.
        val orderRebillNumber = state.rebillOrder ?: ""
        OrderSuccessDialog(
            orderRebillNumber = orderRebillNumber,
            onConfirm = { onConfirmOrder() },
            onDismiss = { model.closeAllDialogs() }
        )
    }
}
