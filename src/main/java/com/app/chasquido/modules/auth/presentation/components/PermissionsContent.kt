/*
 * Renders the permission-request screen: a scrollable list of permission rows above one action
 * button. Each row's granted flag is read from TrackingPermissionChecker during composition, so it
 * is only re-read when the screen recomposes. The button depends on a separate input,
 * missingPermissions, so the caller must keep that list consistent with what the checker reports.
 */
package com.app.chasquido.modules.auth.presentation.components

import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.core.service.location.TrackingPermissionChecker
import com.app.chasquido.modules.home.presentation.components.PermissionItem
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.theme.textBlack

/**
 * Shows rows for the permissions that exist on the running Android version. When
 * missingPermissions is empty, the button calls onContinue; otherwise it calls onGoToSettings.
 */
@Composable
fun PermissionsContent(
    missingPermissions: List<String>,
    permissionChecker: TrackingPermissionChecker,
    onContinue: () -> Unit,
    onGoToSettings: () -> Unit
) = Column(
    modifier = Modifier.fillMaxSize(),
    verticalArrangement = Arrangement.SpaceBetween,
    horizontalAlignment = Alignment.Start
) {
    // weight(1f) gives this column all the height the button leaves. A long list then scrolls
    // inside it while the button stays pinned at the bottom.
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Para utilizar todas las funciones de nuestra aplicación, necesitamos los siguientes permisos:",
            modifier = Modifier.padding(bottom = 8.dp),
            color = textBlack,
            textAlign = TextAlign.Center
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Foreground location is listed on every API level.
            PermissionItem(
                title = "Ubicación",
                description = "Necesitamos acceso a tu ubicación para poder rastrear tu posición.",
                granted = permissionChecker.hasForegroundLocationPermission()
            )
            // Background location is a separate permission only from Android 10 (API 29, Q), so
            // earlier devices skip this row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionItem(
                    title = "Ubicación en segundo plano",
                    description = "Esto nos permite seguir rastreando incluso cuando la app está cerrada.",
                    granted = permissionChecker.hasBackgroundLocationPermission()
                )
            }
            // The runtime notification permission exists from Android 13 (API 33, TIRAMISU), so
            // older versions show no row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionItem(
                    title = "Notificaciones",
                    description = "Te enviaremos actualizaciones importantes a través de notificaciones.",
                    granted = permissionChecker.hasNotificationPermission()
                )
            }
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Only emptiness matters here. For example, listOf("ACCESS_FINE_LOCATION") yields the
        // settings button regardless of what the entry names.
        if (missingPermissions.isEmpty()) {
            AppButton(
                text = "Continuar",
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth()
            )
        } else {
            AppButton(
                text = "Ir a Configuración",
                onClick = onGoToSettings,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
fun PermissionsContentPreview() {
    // A single entry makes the preview show the "Ir a Configuración" branch.
    val mockMissingPermissions = listOf("ACCESS_FINE_LOCATION")
    val context = LocalContext.current
    // The checker is built from the preview's context, so the rows' granted marks depend on that
    // environment.
    val permissionChecker = TrackingPermissionChecker(context)
    PermissionsContent(
        missingPermissions = mockMissingPermissions,
        permissionChecker = permissionChecker,
        onContinue = {},
        onGoToSettings = {}
    )
}
