/*
 * Shows a modal dialog in which the user picks one pending delivery from a dropdown and confirms
 * it, which hands the chosen RepartoPendiente to onConfirm. The caller owns the list, the loading
 * flag and the error and validation messages, while the dialog itself keeps only the current
 * selection and a local "nothing selected" message. Pressing the button either sets that local
 * message or calls onConfirm, and picking an item clears the message. Up to three toasts can stack
 * below the dropdown, each dismissed through its own path.
 */
package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.core.domain.dto.response.RepartoPendiente
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.AppDropdown
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * While isLoading is true the button is disabled and reads "Cargando...". The error and
 * validationMessage toasts stay visible as long as the caller keeps passing them non-null, so the
 * caller must clear them in onErrorDismiss and onValidationDismiss, whose defaults do nothing.
 */
@Composable
fun PendingDeliveriesDialog(
    list: List<RepartoPendiente> = emptyList(),
    isLoading: Boolean = false,
    error: String? = null,
    validationMessage: String? = null,
    onConfirm: (RepartoPendiente) -> Unit,
    onDismiss: () -> Unit,
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {},
) {
    // Kept across recompositions, and null means nothing has been picked yet. The confirm button
    // checks this value before it calls onConfirm.
    var selectedDelivery by remember { mutableStateOf<DropdownItem<RepartoPendiente>?>(null) }
    // Set only by the confirm button and cleared on a new selection or when its own toast is
    // dismissed. Together with error it switches the dropdown into its error state.
    var localValidationError by remember { mutableStateOf<String?>(null) }
    
    // Keyed on list, so the items are rebuilt only when the caller passes a different list.
    val deliveryItems = remember(list) {
        // Each id is the RepartoPendiente itself, so the dropdown hands back the whole object. For
        // example, numeroPlaca X1 with fechaReparto F gives the label "Placa: X1 - F".
        list.map { item ->
            DropdownItem(
                id = item,
                label = "Placa: ${item.numeroPlaca} - ${item.fechaReparto}",
            )
        }
    }

    
    // Dismissing goes straight to onDismiss, and the selection is not reported.
    AppDialog(
        onDismiss = onDismiss,
        title = {
            Text(text = "Confirmar Reparto", color = textBlack, style =
                appTypography.titleLarge)
        },
        content = {
            Column (
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painterResource(R.drawable.ic_delivery),
                    contentDescription = "Reparto",
                    modifier = Modifier.size(120.dp)
                )
                // This spacer sits inside the centered column, while the next one separates the
                // column from the dropdown.
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = "Selecciona el reparto disponible:",
                    color = textBlack,
                    style = appTypography.bodyMedium
                ) 
            }
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
            AppDropdown(
                items = deliveryItems,
                item = selectedDelivery,
                onItemSelected = {
                    selectedDelivery = it
                    localValidationError = null
                },
                modifier = Modifier.fillMaxWidth(),
                isError = error != null || localValidationError != null
            )
            
            // Mostrar error de validación local (campo vacío)
            localValidationError?.let { errorMsg ->
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                // This toast is dismissed through the dialog's own state, unlike the next two,
                // which defer to caller callbacks.
                AppToast(
                    message = errorMsg,
                    type = ToastType.VALIDATION,
                    onDismiss = { localValidationError = null },
                )
            }
            
            // Mostrar error recibido
            error?.let { errorMessage ->
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                // The caller's error also puts the dropdown into its error state.
                AppToast(
                    message = errorMessage,
                    type = ToastType.ERROR,
                    onDismiss = onErrorDismiss,
                )
            }
            
            // Mostrar mensaje de validación
            validationMessage?.let { message ->
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
                // Unlike error, validationMessage does not affect the dropdown's isError flag.
                AppToast(
                    message = message,
                    type = ToastType.VALIDATION,
                    onDismiss = onValidationDismiss,
                )
            }
        },
        confirmButton = {
            AppButton(
                text = if (isLoading) "Cargando..." else "Aceptar",
                onClick = {
                    if(selectedDelivery == null) {
                        // The first toast shows this message, and onConfirm is not called.
                        localValidationError = "Por favor selecciona un reparto disponible"
                    } else {
                        // The !! relies on the null check just above in the same handler.
                        onConfirm(selectedDelivery!!.id)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT,
                enabled = !isLoading,
            )
        }
    )
}

/**
 * Uses two sample items with no error or messages, so no toast appears and the button reads
 * "Aceptar".
 */
@Preview
@Composable
fun PendingDeliveriesDialogPreview() {
    // All callbacks are no-ops, so pressing the button only shows the local validation toast when
    // nothing is selected.
    PendingDeliveriesDialog(
        list = listOf(
            RepartoPendiente("Entrega 1", "Descripción 1", "Credencial 1", "Clave 1"),
            RepartoPendiente("Entrega 2", "Descripción 2", "Credencial 2", "Clave 2"),
        ),
        isLoading = false,
        error = null,
        validationMessage = null,
        onConfirm = {},
        onDismiss = {},
        onErrorDismiss = {},
        onValidationDismiss = {},
    )
}
