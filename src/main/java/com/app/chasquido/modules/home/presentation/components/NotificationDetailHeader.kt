/*
 * Builds the top bar of the notification detail screen: a white box that is 56 dp tall below the
 * status bar. It has a back button at the start and the notification number centred as the title.
 * The back icon is a private lambda, and onBack is the only callback.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

/**
 * Top bar of the notification detail: back on the left and the notification's number as title.
 */
@Composable
fun NotificationDetailHeader(
    notificationId: Long,
    onBack: () -> Unit
) {
    // statusBarsPadding comes before height, so the 56 dp applies to the content area and the box
    // grows by the status bar inset. The background is set before that padding, so the white also
    // fills behind the status bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .statusBarsPadding()
            .height(56.dp)
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.align(Alignment.CenterStart).padding(start = 4.dp),
            content = notificationDetailBackIcon
        )
        // The id is printed as given, so 42 gives "Notificación #42". The title is centred on the
        // whole bar, not on the space after the back button.
        Text(
            text = "Notificación #$notificationId",
            modifier = Modifier.align(Alignment.Center),
            color = textBlack,
            style = appTypography.headlineMedium
        )
    }
}

/**
 * Ícono de regreso del header de detalle de notificación
 */
private val notificationDetailBackIcon: @Composable () -> Unit = { Icon(
    painterResource(R.drawable.ic_arrow_back),
    "Regresar",
    Modifier.size(20.dp),
    textBlack
) }
