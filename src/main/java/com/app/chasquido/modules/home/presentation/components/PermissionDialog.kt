/*
 * Builds a dialog on AppDialog listing each missing permission with a title and a reason. Both the
 * confirm button and dismissing call the caller's lambdas. The dialog requests nothing itself; the
 * list and the settings action come from the caller. With an empty list only the introductory text
 * appears.
 */
package com.app.chasquido.modules.home.presentation.components

import android.Manifest
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * Lists the permissions that tracking still needs and leads to the app's settings to grant them.
 */
@Composable
fun PermissionDialog(
    missingPermissions: List<String>,
    onDismiss: () -> Unit,
    onGoToSettings: () -> Unit
) {
    AppDialog(
        onDismiss = onDismiss,
        title = { Text(text = "Permisos requeridos", color = textBlack, style = appTypography.titleLarge) },
        content = {
            Text(
                text = "Para continuar, concede los permisos necesarios desde la configuración de la aplicación.",
                color = textBlack,
                style = appTypography.bodyMedium
            )
            missingPermissions.forEach { permission ->
                val (title, description) = when (permission) {
                    // Three known permissions get fixed texts. Any other string falls to the else
                    // branch, which uses the text after its last dot as the title with an empty
                    // description. For example, "android.permission.CAMERA" becomes "CAMERA".
                    Manifest.permission.ACCESS_FINE_LOCATION -> "Ubicación" to "Para registrar tu posición durante el reparto."
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION -> "Ubicación en segundo plano" to "Para seguir registrando tu posición con la app cerrada."
                    Manifest.permission.POST_NOTIFICATIONS -> "Notificaciones" to "Para avisarte del seguimiento y de tus pedidos."
                    else -> permission.substringAfterLast('.') to ""
                }
                // granted is always false, since every entry in missingPermissions is one still
                // lacking.
                PermissionItem(title = title, description = description, granted = false)
            }
        },
        confirmButton = {
            AppButton(text = "Ir a Configuración", onClick = onGoToSettings, modifier = Modifier.fillMaxWidth())
        },
        dismissButton = {
            AppButton(text = "Cancelar", onClick = onDismiss, modifier = Modifier.fillMaxWidth(), variant = ButtonVariant.SECONDARY)
        }
    )
}
