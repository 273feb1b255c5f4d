/*
 * Shows a confirmation dialog for registering a rebound on one order, in which the user picks a
 * reason from a dropdown and confirms. Reasons come in as response objects and are mapped to
 * dropdown items. The selection and a local validation message live in remembered state, while
 * loading flags, server errors and validation messages are owned by the caller and come in as
 * parameters. Confirming passes the order id and the selected reason code back through onConfirm,
 * and each toast reports its dismissal through its own callback so the caller can clear it.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.core.domain.dto.response.MotivoReboteResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.errorRed
import com.app.chasquido.ui.theme.primaryOrange
import com.app.chasquido.ui.theme.textBlack

@Composable
fun ReboundDialog(
    orderId: String,
    reboundReasonsList: List<MotivoReboteResponse>,
    isLoading: Boolean = false,
    isLoadingReasons: Boolean = false,
    reboundError: String? = null,
    validationMessage: String? = null,
    onConfirm: (orderId: String, reasonCode: String) -> Unit,
    onDismiss: () -> Unit,
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {}
) {
    // Kept across recompositions, but not keyed on orderId, so reusing the dialog for another
    // order keeps the old choice.
    var selectedReason by remember { mutableStateOf<DropdownItem<String>?>(null) }
    // Set only when confirm is clicked with no reason chosen, and cleared as soon as a reason is
    // picked.
    var localValidationError by remember { mutableStateOf<String?>(null) }

    // Rebuilt on every recomposition; codigo becomes the id that is later sent to onConfirm, and
    // descripcion is the visible label.
    val reasonItems = reboundReasonsList.map { reason ->
        DropdownItem(id = reason.codigo, label = reason.descripcion)
    }

    AppDialog(
        onDismiss,
        {
            Text(text = "Registrar Rebote")
        },
        {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = Icons.Rounded.Warning,
                    contentDescription = "Advertencia",
                    modifier = Modifier.size(48.dp),
                    tint = primaryOrange
                )
            }
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = "Vas a registrar un rebote para el pedido #$orderId. Por favor, selecciona el motivo del rebote:",
                modifier = Modifier.fillMaxWidth(),
                color = textBlack,
                textAlign = TextAlign.Center,
                style = appTypography.bodyMedium
            )

            Spacer(modifier = Modifier.height(16.dp))

            val reasonPlaceholderText = if (isLoadingReasons) "Cargando motivos..." else "Selecciona un motivo"

            // The dropdown is disabled while reasons load or when the list is empty, so the
            // preview's emptyList shows a disabled dropdown and, with nothing selectable, a
            // disabled confirm button.
            AppDropdown(
                items = reasonItems,
                item = selectedReason,
                onItemSelected = { reason ->
                    selectedReason = reason
                    localValidationError = null
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = reasonPlaceholderText,
                isError = localValidationError != null,
                enabled = !isLoadingReasons && reboundReasonsList.isNotEmpty()
            )

            // The !! is needed because Kotlin cannot smart-cast a delegated var even after the
            // null check.
            if (localValidationError != null) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = localValidationError!!,
                    color = errorRed,
                    style = appTypography.bodySmall
                )
            }

            // The caller owns this error and must clear it in onErrorDismiss, or the toast stays
            // visible.
            if (reboundError != null) {
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = reboundError,
                    onDismiss = onErrorDismiss,
                    type = com.app.chasquido.ui.components.ToastType.ERROR
                )
            }

            // Shown independently of reboundError, so both toasts can appear at once, stacked.
            if (validationMessage != null) {
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = validationMessage,
                    onDismiss = onValidationDismiss,
                    type = com.app.chasquido.ui.components.ToastType.VALIDATION
                )
            }
        },
        {
            // Enabled only with a reason selected and no request in flight, which also blocks
            // double submission while isLoading is true.
            AppButton(
                text = if (isLoading) "Procesando..." else "Confirmar Rebote",
                onClick = {
                    val reason = selectedReason
                    if (reason != null) {
                        // Copying selectedReason to a local val above allows the smart cast, and
                        // only the reason code is sent, not its label.
                        onConfirm(orderId, reason.id)
                    } else {
                        localValidationError = "Por favor selecciona un motivo para el rebote"
                    }
                },
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT,
                enabled = selectedReason != null && !isLoading,
                modifier = Modifier.fillMaxWidth()
            )
        },
        {
            // Cancel is locked during processing so the dialog cannot be closed while a confirm
            // request is pending.
            AppButton(
                text = "Cancelar",
                onClick = onDismiss,
                variant = ButtonVariant.SECONDARY,
                size = ButtonSize.DEFAULT,
                enabled = !isLoading,
                modifier = Modifier.fillMaxWidth()
            )
        }
    )
}

@Preview(showBackground = true)
@Composable
fun ReboundDialogPreview() {
    // Uses default no-op error and validation callbacks, with no toasts shown.
    ReboundDialog(
        orderId = "123456",
        reboundReasonsList = emptyList(),
        isLoading = false,
        isLoadingReasons = false,
        reboundError = null,
        validationMessage = null,
        onConfirm = { _, _ -> },
        onDismiss = {}
    )
}
