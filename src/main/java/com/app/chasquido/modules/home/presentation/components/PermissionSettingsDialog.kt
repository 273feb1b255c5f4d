/*
 * Shows a modal alert asking the user to grant the required permissions from the app's settings
 * screen. The full-width primary button calls onGoToSettings, and the secondary Cancel button
 * calls onDismiss. The same onDismiss is passed as onDismissRequest, so back presses and taps
 * outside the dialog reach it too. The dialog keeps no visibility state of its own.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.white

/**
 * Neither button hides the dialog by itself, so the caller must remove it from composition in its
 * callbacks. With the default empty onDismiss, Cancel and outside taps leave the dialog showing.
 */
@Composable
fun PermissionSettingsDialog(
    onGoToSettings: () -> Unit,
    onDismiss: () -> Unit = {}
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            AppButton(
                text = "Ir a Configuración",
                onClick = onGoToSettings,
                modifier = Modifier.fillMaxWidth()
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
        },
        title = {
            Text(text = "Permisos requeridos")
        },
        text = {
            Text(text = "Para continuar, concede los permisos necesarios desde la configuración de la aplicación.")
        },
        shape = appShapes.medium,
        containerColor = white,
    )
}

/**
 * Renders the dialog with empty callbacks for design-time inspection only.
 */
@Preview(showBackground = true)
@Composable
fun PermissionSettingsDialogPreview() {
    PermissionSettingsDialog(
        onGoToSettings = {},
        onDismiss = {}
    )
}
