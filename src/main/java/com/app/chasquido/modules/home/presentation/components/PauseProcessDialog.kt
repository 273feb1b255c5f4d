/*
 * Shows a dialog in which the user picks a pause reason from a dropdown built from `pauseReasons`,
 * then passes the matching `PauseReasonResponse` to `onConfirm`. The chosen dropdown item and the
 * validation message live in remembered state inside the composable. Picking an item clears any
 * error. Both the Cancel button and dismissing the dialog call `onDismiss`. The dialog does not
 * close itself on confirm, so closing it after a valid choice is left to the caller.
 */
package com.app.chasquido.modules.home.presentation.components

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
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.TextBlack

@Composable
fun PauseProcessDialog(
    pauseReasons: List<PauseReasonResponse>,
    onConfirm: (PauseReasonResponse) -> Unit,
    onDismiss: () -> Unit,
) {
    // Holds the dropdown item rather than the response, so confirming must map its id back to an
    // entry of `pauseReasons`.
    var selectedReason by remember { mutableStateOf<DropdownItem<String>?>(null) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    // Rebuilt on each recomposition, with each id copied from its response so the lookup on
    // confirm can match it again.
    val options = pauseReasons.map { DropdownItem(id = it.id, label = it.reason) }

    AppDialog(
        title = { Text("Pausar Proceso") },
        onDismiss = onDismiss,
        content = {
        Text(
            "Selecciona el motivo de la pausa:",
            color = TextBlack,
            style = AppTypography.bodyMedium,
        )

        Spacer(modifier = Modifier.height(8.dp))

        AppDropdown(
            items = options,
            item = selectedReason,
            onItemSelected = {
                selectedReason = it
                errorMessage = null
            },
            modifier = Modifier.fillMaxWidth(),
            label = "Motivo de Pausa",
            isError = errorMessage != null,
            errorMessage = errorMessage
        )
    },
        confirmButton = {
        AppButton(
            text = "Confirmar",
            onClick = {
                if (selectedReason == null) {
                    // The message goes to the dropdown as `errorMessage` and also sets `isError`
                    // there. The next selection resets it to null.
                    errorMessage = "Por favor selecciona un motivo para la pausa"
                } else {
                    // If no reason has the selected id, for example because the list changed after
                    // the choice was made, `onConfirm` is not called and nothing else happens.
                    pauseReasons
                        .find { it.id == selectedReason!!.id }
                        ?.let(onConfirm)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.DEFAULT,
            size = ButtonSize.DEFAULT,
            enabled = selectedReason != null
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
