/*
 * Lays out the Home top bar as a row of three items: the profile menu button, the logo and the
 * notification bell. The bell's badge appears only once the count has loaded and is positive. Both
 * click callbacks go straight to their icon buttons, and each icon is a local lambda tinted
 * textBlack.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.textBlack

/**
 * Top bar of Home: the profile menu on the left, the logo, and the notifications bell with the
 * count of notifications once it has loaded.
 */
@Composable
fun HomeHeader(
    countNotifications: Int,
    isLoadingCount: Boolean,
    onNotificationsClick: () -> Unit,
    onProfileClick: () -> Unit,
    modifier: Modifier = Modifier
) {
// Define iconos para el header
    val menuIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_menu),
            contentDescription = "Perfil",
            tint = textBlack
        )
    }

    val notificationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_bell),
            contentDescription = "Notificaciones",
            tint = textBlack
        )
    }

    // SpaceBetween puts the menu and the bell at the two edges with the logo between them. The
    // outer padding is 8 dp on every side.
    Row(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onProfileClick, content = menuIcon)
        Image(
            painter = painterResource(R.drawable.logo_black),
            contentDescription = "Chasquido",
            modifier = Modifier.height(32.dp)
        )
        // The badge lambda emits nothing while loading or when the count is zero or negative. For
        // example, count 3 when not loading shows 3, while count 3 during loading shows no badge.
        BadgedBox(
            badge = {
                if (!isLoadingCount && countNotifications > 0) {
                    // The count is printed as is, with no cap, so 120 shows as 120.
                    Badge { Text(text = countNotifications.toString()) }
                }
            }
        ) {
            IconButton(onClick = onNotificationsClick, content = notificationIcon)
        }
    }
}
