/*
 * Builds a vertical menu of four tappable rows, each an icon beside a label, and routes each tap
 * to a handler the caller passes in. MenuOptionsSection fixes each row's drawable, text and
 * callback and hands them to MenuOption, which draws one row and runs its callback on click. The
 * preview renders the menu with empty handlers.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * Holds no state of its own: the order of rows on screen follows the order of the MenuOption calls
 * below.
 */
@Composable
fun MenuOptionsSection(
    onChangePlateClick: () -> Unit,
    onChangePasswordClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onLogoutClick: () -> Unit
) {
    // spacedBy puts 8.dp only between rows, so four rows get three gaps.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        MenuOption(
            iconRes = R.drawable.ic_change,
            text = "Cambiar Placa",
            onClick = onChangePlateClick
        )
        MenuOption(
            iconRes = R.drawable.ic_key,
            text = "Cambiar Contraseña",
            onClick = onChangePasswordClick
        )
        MenuOption(
            iconRes = R.drawable.ic_whatsapp,
            text = "Contactar a Soporte",
            onClick = onContactSupportClick
        )
        MenuOption(
            iconRes = R.drawable.ic_logout,
            text = "Cerrar Sesión",
            onClick = onLogoutClick
        )
    }
}

/**
 * iconRes must name a drawable resource, since painterResource loads it directly.
 */
@Composable
fun MenuOption(
    iconRes: Int,
    text: String,
    onClick: () -> Unit
) {
    // Modifier order matters here: clip comes before clickable so the press ripple is cut to the
    // rounded shape, and padding comes after clickable so the 8.dp margin is part of the touch
    // area.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clip(appShapes.medium)
                .clickable { onClick() }
                .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The row's own text is reused as the icon's contentDescription.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = text,
            modifier = Modifier.size(24.dp),
            tint = textBlack
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = text,
            color = textBlack,
            style = appTypography.titleMedium,
        )
    }
}

/**
 * showBackground draws a backdrop behind the preview so the textBlack content stays readable.
 */
@Preview(showBackground = true)
@Composable
fun MenuOptionsSectionPreview() {
    MenuOptionsSection(
        onChangePlateClick = {},
        onChangePasswordClick = {},
        onContactSupportClick = {},
        onLogoutClick = {}
    )
}
