/*
 * Draws one row describing a permission: a platform checkbox drawable that shows whether the
 * permission is granted, followed by a bold title above a smaller description. The composable
 * holds no state, so the caller supplies `granted` and recomposes when it changes. A preview
 * renders the not-granted case.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.White

@Composable
fun PermissionItem(
    title: String,
    description: String,
    granted: Boolean
) {
    // The background is applied before the padding, so the 16dp inset stays inside the white area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(White)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its accessibility text both switch on `granted`. `Color.Unspecified` leaves
        // the drawable's own colours untinted.
        Icon(
            painter = painterResource(
                if (granted) android.R.drawable.checkbox_on_background
                else android.R.drawable.checkbox_off_background
            ),
            contentDescription = if (granted) "Permiso concedido" else "Permiso requerido",
            modifier = Modifier.padding(end = 16.dp),
            tint = Color.Unspecified
        )

        // The title and description stack top-down and start-aligned beside the icon, which keeps
        // its 16dp end padding as a gap.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                style = AppTypography.bodyMedium
            )

            Text(
                text = description,
                style = AppTypography.bodySmall
            )
        }
    }
}

/**
 * Uses `granted = false` so the preview shows the unchecked drawable and the "Permiso requerido"
 * description.
 */
@Preview(showBackground = true)
@Composable
fun PermissionItemPreview() {
    PermissionItem(
        title = "Ubicación",
        description = "Permite acceder a tu ubicación actual.",
        granted = false
    )
}
