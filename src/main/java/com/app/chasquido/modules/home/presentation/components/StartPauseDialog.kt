/*
 * Shows a modal dialog where the user picks a pause reason and confirms starting a pause. The
 * caller owns the reason list, both loading flags and the error and validation messages, and
 * passes them in. The dialog itself keeps only the selected reason and a local validation message.
 * Confirm passes the selected reason's id to onConfirm, while Cancel and dialog dismissal both go
 * to onDismiss. Each toast reports its closing through its own callback, so the caller can clear
 * that message.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.home.domain.dto.response.PauseReasonResponse
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.AppDropdown
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.errorRed

/**
 * isLoadingReasons covers fetching the reason list and drives the dropdown, while isLoading covers
 * the pause request and drives both buttons.
 */
@Composable
fun StartPauseDialog(
    pauseReasonsList: List<PauseReasonResponse>,
    isLoading: Boolean = false,
    isLoadingReasons: Boolean = false,
    pauseError: String? = null,
    infoText: String? = null,
    validationMessage: String? = null,
    onConfirm: (reasonId: String) -> Unit,
    onDismiss: () -> Unit,
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {},
) {
    // remember has no keys, so the selection survives recompositions, including ones where
    // pauseReasonsList changes.
    var selectedReason by remember { mutableStateOf<DropdownItem<String>?>(null) }
    // Set only by the confirm click handler and cleared as soon as a reason is picked, so it also
    // drives the dropdown's error styling.
    var localValidationError by remember { mutableStateOf<String?>(null) }

    // Rebuilt on each recomposition; each item pairs the reason id, which is what onConfirm later
    // receives, with r.reason.
    val reasonItems = pauseReasonsList.map { r -> DropdownItem(r.id, r.reason) }

    // The dropdown is disabled while reasons load and also when the list is empty, so an empty
    // list shows the "Selecciona una razón" placeholder with nothing to pick.
    AppDialog(
        onDismiss = onDismiss,
        title = { Text("Iniciar Pausa") },
        content = {
            Text(
                text = "Vas a iniciar una pausa en la modalidad Ejecución de Entregas. Por favor, selecciona una razón para la pausa:",
                style = appTypography.bodyMedium
            )
            Spacer(Modifier.height(16.dp))

            // Dropdown de razones
            AppDropdown(
                items = reasonItems,
                item = selectedReason,
                onItemSelected = { item ->
                    selectedReason = item
                    localValidationError = null
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = if (isLoadingReasons) "Cargando razones..." else "Selecciona una razón",
                enabled = !isLoadingReasons && pauseReasonsList.isNotEmpty(),
                isError = localValidationError != null,
            )

            // Error de validación local o de API
            localValidationError?.let { err ->
                Spacer(Modifier.height(4.dp))
                // Shown below the dropdown with a smaller gap than the toasts, and it disappears
                // on the next selection.
                Text(
                    text = err,
                    color = errorRed,
                    style = appTypography.bodySmall
                )
            }

            pauseError?.let { err ->
                Spacer(Modifier.height(8.dp))
                // pauseError and validationMessage are independent, so both toasts can appear
                // together; each stays as long as the caller keeps passing its message.
                AppToast(
                    message = err,
                    onDismiss = onErrorDismiss,
                    type = ToastType.ERROR,
                )
            }

            validationMessage?.let { msg ->
                Spacer(Modifier.height(8.dp))
                // Closing this toast calls onValidationDismiss, not onErrorDismiss, so the caller
                // can clear each message separately.
                AppToast(
                    message = msg,
                    onDismiss = onValidationDismiss,
                    type = ToastType.VALIDATION,
                )
            }
        },
        confirmButton = {
            AppButton(
                text = if (isLoading) "Iniciando..." else "Iniciar Pausa",
                onClick = {
                    val reason = selectedReason
                    if (reason == null) {
                        localValidationError = "Por favor selecciona una razón para la pausa"
                    } else {
                        // The dialog does not close itself here; the caller sets isLoading, which
                        // disables both buttons and relabels this one "Iniciando...", and decides
                        // when to stop showing the dialog.
                        onConfirm(reason.id)
                    }
                },
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT,
                enabled = selectedReason != null && !isLoading,
                modifier = Modifier.fillMaxWidth()
            )
        },
        dismissButton = {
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
