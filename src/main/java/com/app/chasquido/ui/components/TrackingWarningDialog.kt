/*
 * Shows a warning dialog telling the user that tracking is off, with a location icon above a
 * centered, caller-supplied message. It builds on AppDialog, filling its title, content and two
 * button slots. The confirm button calls onNavigateToHome, while both the dialog's onDismiss and
 * the Cancel button call onDismiss. It keeps no state of its own.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.PrimaryOrange
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.appTypography

/**
 * Because onDismiss serves both the dialog and the Cancel button, the caller cannot tell which of
 * the two fired.
 */
@Composable
fun TrackingWarningDialog(
    message: String,
    onDismiss: () -> Unit,
    onNavigateToHome: () -> Unit
) {
    AppDialog(
        onDismiss = onDismiss,
        title = {
            Text("Tracking desactivado")
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon is fixed at 64 dp and tinted PrimaryOrange, with a contentDescription
                // so screen readers can announce it.
                Icon(
                    imageVector = Icons.Rounded.LocationOn,
                    contentDescription = "Ubicación requerida",
                    modifier = Modifier.size(64.dp),
                    tint = PrimaryOrange
                )
                // Leaves a 16 dp gap between the icon and the message.
                Spacer(modifier = Modifier.height(16.dp))
                // Centering the text matches the horizontally centered icon, and wrapped lines
                // stay centered within the full width.
                Text(
                    text = message,
                    color = TextBlack,
                    style = appTypography.bodyMedium,
                    textAlign = TextAlign.Center
                )
            }
        },
        confirmButton = {
            AppButton(
                text = "Ir a configurar tracking",
                onClick = onNavigateToHome,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT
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

@Preview
@Composable
fun TrackingWarningDialogPreview() {
    // The callbacks do nothing, so the buttons have no effect in the preview.
    TrackingWarningDialog(
        message = "Para continuar, es necesario que actives el tracking de tu dispositivo.",
        onDismiss = {},
        onNavigateToHome = {}
    )
}
