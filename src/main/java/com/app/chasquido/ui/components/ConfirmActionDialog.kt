/*
 * Builds a confirmation dialog on AppDialog with an info icon, a centered message, optional error
 * and validation toasts, and confirm and cancel buttons. The caller owns all state: it passes
 * isLoading, confirmError and confirmValidationMessage in and clears them through the dismiss
 * callbacks, since the dialog keeps no state of its own.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.PrimaryBlue
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.appTypography

/**
 * Only message and onConfirm are required; the other arguments default to a generic title, no
 * toasts and no-op callbacks.
 */
@Composable
fun ConfirmActionDialog(
    title: String = "¿Confirmar acción?",
    message: String,
    isLoading: Boolean = false,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
    confirmError: String? = null,
    confirmValidationMessage: String? = null,
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {}
) {
    // While isLoading is true both buttons are disabled and the confirm label switches to a
    // loading text, which blocks repeat confirms; the same onDismiss goes to AppDialog and to the
    // Cancel button.
    AppDialog(
        onDismiss = onDismiss,
        title = {
            Text(
                title,
                style = appTypography.titleLarge,
                color = PrimaryBlue
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Fixed 64 dp info icon tinted like the title, above a 16 dp gap.
                Icon(
                    imageVector = Icons.Rounded.Info,
                    contentDescription = "Confirmar acción",
                    tint = PrimaryBlue,
                    modifier = Modifier.size(64.dp)
                )
                Spacer(Modifier.height(16.dp))
                // Centered under the icon; long messages wrap within the full-width column.
                Text(
                    text = message,
                    style = appTypography.bodyMedium,
                    color = TextBlack,
                    textAlign = TextAlign.Center
                )
                // The 8 dp spacer sits inside the check, so no gap remains when there is no error.
                if (confirmError != null) {
                    Spacer(Modifier.height(8.dp))
                    AppToast(
                        message = confirmError,
                        onDismiss = onErrorDismiss,
                        type = ToastType.ERROR
                    )
                }
                // Shown independently of confirmError; with both set, the validation toast appears
                // below the error toast.
                if (confirmValidationMessage != null) {
                    Spacer(Modifier.height(8.dp))
                    AppToast(
                        message = confirmValidationMessage,
                        onDismiss = onValidationDismiss,
                        type = ToastType.VALIDATION
                    )
                }
            }
        },
        confirmButton = {
            AppButton(
                text = if (isLoading) "Cargando..." else "Confirmar",
                onClick = onConfirm,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT
            )
        },
        dismissButton = {
            AppButton(
                text = "Cancelar",
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading,
                variant = ButtonVariant.SECONDARY,
                size = ButtonSize.DEFAULT
            )
        }
    )
}

/**
 * Preview with only the validation toast set, showing the dialog without an error.
 */
@Preview(showBackground = true)
@Composable
fun ConfirmActionDialogPreview() {
    ConfirmActionDialog(
        message = "¿Estás seguro de que deseas realizar esta acción?",
        onConfirm = {},
        onDismiss = {},
        confirmValidationMessage = "Por favor selecciona una opción"
    )
}
