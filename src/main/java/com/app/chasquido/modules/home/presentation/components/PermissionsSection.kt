/*
 * Renders three permission rows for location, notification and background location. Each row shows
 * an icon, a label, and a check or cross that follows a Boolean from the caller.
 * PermissionsSection only maps its three flags onto PermissionItem calls and never queries
 * permission state itself, so the rows are only as current as the values the caller recomposes
 * with. PermissionItem is the shared row layout, and it forwards taps anywhere on the row to its
 * onClick.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

@Composable
fun PermissionsSection(
    hasLocationPermission: Boolean,
    hasNotificationPermission: Boolean,
    hasBackgroundLocationPermission: Boolean
) {
    // Rows are stacked with 8dp between them, in the fixed order location, notification,
    // background.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PermissionItem(
            icon = R.drawable.ic_pin_map,
            text = "Permiso de Ubicación",
            granted = hasLocationPermission,
            onClick = {}
        )
        PermissionItem(
            icon = R.drawable.ic_bell,
            text = "Permiso de Notificación",
            granted = hasNotificationPermission,
            onClick = {}
        )
        PermissionItem(
            icon = R.drawable.ic_bars,
            text = "Permiso en Segundo Plano",
            granted = hasBackgroundLocationPermission,
            onClick = {}
        )
    }
}

/**
 * icon is passed straight to painterResource, so it must be a drawable resource id. text serves as
 * both the visible label and the icon's content description.
 */
@Composable
fun PermissionItem(
    icon: Int,
    text: String,
    granted: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters here: clip comes before clickable, so the press ripple stays inside
    // the rounded shape. Padding comes after clickable, so the padded edge is still part of the
    // touch area. SpaceBetween pushes the status icon to the far right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(appShapes.medium)
            .clickable { onClick() }
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = text,
                modifier = Modifier.size(24.dp),
                tint = textBlack
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = text,
                color = textBlack,
                style = appTypography.titleMedium
            )
        }
        // Both status icons use Color.Unspecified, so the drawables keep their own colours instead
        // of being tinted. For example, granted = true shows ic_check described as "Concedido",
        // and false shows ic_x described as "Denegado".
        if (granted) {
            Icon(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = "Concedido",
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        } else {
            Icon(
                painter = painterResource(id = R.drawable.ic_x),
                contentDescription = "Denegado",
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PermissionsSectionPreview() {
    // With true, false, true, the preview shows a check, a cross and a check, from top to bottom.
    PermissionsSection(
        hasLocationPermission = true,
        hasNotificationPermission = false,
        hasBackgroundLocationPermission = true
    )
}
