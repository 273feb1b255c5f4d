/*
 * Keeps the list of missing tracking permissions in Compose state and refreshes it at three
 * points: the first composition, the system dialog's result, and each ON_RESUME of the hosting
 * lifecycle. The list and the checker go to PermissionsContent, along with the continue and
 * settings callbacks.
 */
package com.app.chasquido.modules.auth.presentation.screens

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.app.chasquido.core.service.location.TrackingPermissionChecker
import com.app.chasquido.modules.auth.presentation.components.PermissionsContent
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

/**
 * Asks for the permissions that tracking needs and lists their state. The list is read again when
 * the user answers and when the screen comes back from the settings.
 */
@Composable
fun PermissionsScreen(
    onPermissionsGranted: () -> Unit,
    onNavigateToSettings: () -> Unit
) {
    val context = LocalContext.current
    // remember keeps one checker across recompositions. The checker queries the system on each
    // call, so keeping it does not freeze its answers.
    val permissionChecker = remember { TrackingPermissionChecker(context) }
    // The initial value is read once. After that, only the launcher callback and the resume
    // observer assign it.
    var missingPermissions by remember { mutableStateOf(permissionChecker.getMissingPermissions()) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // The per-permission result map is ignored. Asking the checker again also picks up
        // background location, which the dialog never requests.
        missingPermissions = permissionChecker.getMissingPermissions()
    }

    // Background location is granted from the settings ("Permitir todo el tiempo"), so the
    // dialog asks only for the others.
    LaunchedEffect(Unit) {
        // With fine, background and notification missing, the dialog gets fine and notification.
        // If only background is missing, no dialog appears. LaunchedEffect(Unit) runs on entering
        // composition, not on recomposition.
        val requestable = missingPermissions - Manifest.permission.ACCESS_BACKGROUND_LOCATION
        if (requestable.isNotEmpty()) launcher.launch(requestable.toTypedArray())
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: if the owner changes, the old observer is removed and a new one is added
    // to the new owner.
    DisposableEffect(lifecycleOwner) {
        // Coming back from the system settings resumes the screen, which is when a background
        // location granted there shows up in the list.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) missingPermissions = permissionChecker.getMissingPermissions()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    ConfigureStatusBar(white, true)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .statusBarsPadding()
            .padding(16.dp)
    ) {
        Text(text = "Permisos", color = textBlack, style = appTypography.headlineLarge)
        Spacer(modifier = Modifier.height(16.dp))
        PermissionsContent(
            missingPermissions = missingPermissions,
            permissionChecker = permissionChecker,
            onContinue = onPermissionsGranted,
            onGoToSettings = {
                permissionChecker.openAppPermissionSettings()
                onNavigateToSettings()
            }
        )
    }
}
