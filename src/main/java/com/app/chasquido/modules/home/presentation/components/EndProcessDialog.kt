/*
 * Shows a confirmation dialog for ending a distribution process, choosing its title and question
 * from the card type. The caller owns all state: it passes in the loading flag and the error and
 * validation messages, and it receives the confirm, dismiss and toast-dismiss callbacks. While
 * loading, both buttons are disabled and the confirm label reads "Finalizando...". Each toast
 * appears below the question only while its message is non-null, so clearing a toast is up to the
 * caller.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * Holds no state of its own. The defaults let a caller skip loading, error and validation
 * handling. onDismiss goes both to AppDialog and to the Cancel button.
 */
@Composable
fun EndProcessDialog(
    type: DistributionCardType?,
    isLoading: Boolean = false,
    endError: String? = null,
    validationMessage: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {}
) {
    // A when over a nullable enum must cover null and every constant. Adding a
    // DistributionCardType constant breaks the build here and in confirmationText until both
    // mappings are extended.
    val title = when (type) {
        null -> "Finalizar Proceso"
        DistributionCardType.MATINAL -> "Finalizar Preparación Reparto"
        DistributionCardType.EXECUTION -> "Finalizar Ejecución de Entregas"
        DistributionCardType.LIQUIDATION -> "Finalizar Reunión de Liquidación"
    }

    // Mirrors the title mapping case by case; for example, LIQUIDATION asks about ending the
    // liquidation meeting.
    val confirmationText = when (type) {
        null -> "¿Estás seguro que deseas finalizar este proceso?"
        DistributionCardType.MATINAL -> "¿Estás seguro que deseas finalizar la Preparación Reparto?"
        DistributionCardType.EXECUTION -> "¿Estás seguro que deseas finalizar la ejecución de entregas?"
        DistributionCardType.LIQUIDATION -> "¿Estás seguro que deseas finalizar la reunión de liquidación?"
    }

    AppDialog(
        onDismiss = onDismiss,
        title = {
            Text(
                text = title,
                color = textBlack,
                style = appTypography.titleLarge
            )
        },
        content = {
            Text(
                text = confirmationText,
                color = textBlack,
                style = appTypography.bodyMedium
            )

            // ============================================
            // Sección: Errores se muestran con AppToast
            // ============================================
            if (endError != null) {
                // The 8dp gap keeps the toast off the question text. Both toasts can show at once,
                // with the error above the validation message.
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = endError,
                    onDismiss = onErrorDismiss,
                    type = ToastType.ERROR
                )
            }

            // ============================================
            // Sección: Validación
            // ============================================
            if (validationMessage != null) {
                // Validation has its own dismiss callback, so the caller can clear it without
                // touching endError.
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = validationMessage,
                    onDismiss = onValidationDismiss,
                    type = ToastType.VALIDATION
                )
            }
        },
        confirmButton = {
            AppButton(
                text = if (isLoading) "Finalizando..." else "Finalizar",
                onClick = onConfirm,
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
                size = ButtonSize.DEFAULT,
                enabled = !isLoading
            )
        }
    )
}

// ============================================
// Previews para EndProcessDialog
// ============================================

@Preview(name = "1. Matinal")
@Composable
fun EndProcessDialogPreview() {
    // Passes only the required arguments, so the preview shows the idle state with no toasts and
    // both buttons enabled.
    EndProcessDialog(
        type = DistributionCardType.MATINAL,
        onConfirm = {},
        onDismiss = {}
    )
}
