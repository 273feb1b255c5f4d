/*
 * Shows a confirmation dialog for ending the current pause, with body text built from the pause's
 * reason and formatted start time. Loading, error and validation state all arrive as parameters,
 * so the caller runs the request and the dialog only reflects it. Each toast hands its own reset
 * callback back to the caller.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.app.chasquido.core.utils.DateTimeUtils
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * Asks to end the open pause, showing its reason and start time. Errors and validation messages
 * stay until the caller clears them through onResetError and onResetValidation.
 */
@Composable
fun EndPauseDialog(
    activePause: PauseResponse?,
    isLoading: Boolean,
    errorMessage: String?,
    validationMessage: String?,
    onEnd: () -> Unit,
    onDismiss: () -> Unit,
    onResetError: () -> Unit,
    onResetValidation: () -> Unit
) {
    // Both buttons are disabled while isLoading, so neither a second end request nor Cancel can
    // fire mid-request. onDismiss is also passed to AppDialog itself.
    AppDialog(
        onDismiss = onDismiss,
        title = endPauseDialogTitle,
        content = {
            val startTime = DateTimeUtils.formatTime(activePause?.startTime)
            Text(
                text = buildString {
                    append("¿Deseas finalizar la pausa")
                    // The reason is added only when a pause exists, and it is quoted. For example,
                    // a reason of Almuerzo gives ¿Deseas finalizar la pausa "Almuerzo".
                    activePause?.let { append(" \"${it.reason.reason}\"") }
                    // The time part depends only on formatTime returning non-null, checked apart
                    // from activePause. If formatTime gives 12:30 and getAmPmPeriod gives PM, this
                    // appends " iniciada a las 12:30 PM".
                    startTime?.let { append(" iniciada a las $it ${DateTimeUtils.getAmPmPeriod(activePause?.startTime)}") }
                    // When neither optional part is added, the text is just ¿Deseas finalizar la
                    // pausa?
                    append("?")
                },
                color = textBlack,
                style = appTypography.bodyMedium,
                textAlign = TextAlign.Center
            )
            errorMessage?.let { AppToast(message = it, onDismiss = onResetError, type = ToastType.ERROR) }
            validationMessage?.let { AppToast(message = it, onDismiss = onResetValidation, type = ToastType.VALIDATION) }
        },
        confirmButton = {
            AppButton(
                text = if (isLoading) "Finalizando..." else "Finalizar Pausa",
                onClick = onEnd,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isLoading
            )
        },
        dismissButton = {
            AppButton(
                text = "Cancelar",
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.SECONDARY,
                enabled = !isLoading
            )
        }
    )
}

/**
 * Título del diálogo para finalizar una pausa
 */
private val endPauseDialogTitle: @Composable () -> Unit = { Text(
    text = "Finalizar Pausa",
    color = textBlack,
    style = appTypography.titleLarge
) }
