package com.app.chasquido.core.service.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

/**
 * Checks the permissions that location tracking needs: precise location, background location
 * (from Android 10) and notifications (from Android 13). On older versions the last two count as
 * granted.
 */
class TrackingPermissionChecker(private val context: Context) {

    fun hasForegroundLocationPermission(): Boolean = isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasBackgroundLocationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

    fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || isGranted(Manifest.permission.POST_NOTIFICATIONS)

    /** The missing permissions, as the names Android requests them by. */
    fun getMissingPermissions(): List<String> = buildList {
        if (!hasForegroundLocationPermission()) add(Manifest.permission.ACCESS_FINE_LOCATION)
        if (!hasBackgroundLocationPermission()) add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        if (!hasNotificationPermission()) add(Manifest.permission.POST_NOTIFICATIONS)
    }

    fun areAllPermissionsGranted(): Boolean = getMissingPermissions().isEmpty()

    /** Opens this app's page in the system settings; works from the application context too. */
    fun openAppPermissionSettings() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
