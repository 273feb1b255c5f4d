/*
 * Renders a confirmation dialog for re-invoicing an order, with a fixed title, an alert image, the
 * caller's message, optional error and validation toasts, and confirm and cancel buttons. The
 * dialog keeps no state of its own. The caller owns isLoading and both message strings, and clears
 * them through the matching dismiss callbacks, so each recomposition simply reflects what the
 * caller passes next. A preview renders the idle case.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * A toast appears only for a non-null message, so passing null hides it. While isLoading is true,
 * the confirm button gets enabled = false and the "Refacturando..." label, and it returns to
 * "Refacturar" once the caller resets the flag.
 */
@Composable
fun ConfirmOrderDialog(
    message: String,
    isLoading: Boolean = false,
    validationMessage: String? = null,
    errorMessage: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit = {},
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {}
) {
      // The same onDismiss goes both to AppDialog and to the Cancelar button, so the caller
      // handles both routes in one place.
      AppDialog(
        onDismiss = onDismiss,
        title = { ConfirmOrderDialogTitle() },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_alert_rebound),
                    contentDescription = "Pedido realizado exitosamente",
                    modifier = Modifier.size(120.dp)
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = message,
                    color = textBlack,
                    style = appTypography.bodyMedium,
                    textAlign = TextAlign.Center
                )

                // Toast para errores del servidor
                errorMessage?.let { error ->
                    Spacer(modifier = Modifier.height(8.dp))
                    // The server error toast comes before the validation toast. When both messages
                    // are set, both toasts are stacked, each with its own dismiss callback, so the
                    // caller can clear one without the other.
                    AppToast(
                        message = error,
                        type = ToastType.ERROR,
                        onDismiss = onErrorDismiss
                    )
                }

                // Toast para mensajes de validación
                validationMessage?.let { validation ->
                    Spacer(modifier = Modifier.height(8.dp))
                    AppToast(
                        message = validation,
                        type = ToastType.VALIDATION,
                        onDismiss = onValidationDismiss
                    )
                }
            }
        },
        confirmButton = {
              AppButton(
                text = if (isLoading) "Refacturando..." else "Refacturar",
                onClick = { onConfirm() },
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT,
                enabled = !isLoading
            )
        },
        dismissButton = {
              AppButton(
                text = "Cancelar",
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.SECONDARY,
                size = ButtonSize.DEFAULT
            )
        }
    )
}

/**
 * Shows the idle state: not loading, no toasts, and the default no-op callbacks for the error and
 * validation dismissals.
 */
@Preview
@Composable
fun ConfirmOrderDialogPreview() {
    ConfirmOrderDialog(
        message = "Pedido realizado exitosamente",
        isLoading = false,
        errorMessage = null,
        validationMessage = null,
        onConfirm = { },
        onDismiss = { }
    )
}

/**
 * Passed to AppDialog as the title slot. Its text is fixed and does not change with the message
 * argument.
 */
@Composable
fun ConfirmOrderDialogTitle() {
    Text(
        text = "Confirmar Refacturación",
        style = appTypography.titleLarge,
        color = TextBlack,
    )
}
