/*
 * Renders notifications as a lazy list of cards, plus a matching placeholder. Each card's icons
 * and title come from NotificationStatus.fromCode, applied to the notification's status code. The
 * message and original order number come from the notification itself. The read flag picks the
 * background. A click only reports the id; marking as read or opening the detail is left to the
 * caller.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.home.domain.dto.enums.NotificationStatus
import com.app.chasquido.modules.home.domain.dto.response.NotificacionResponse
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.lightGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * The notifications as cards, each with the icon and title of its status; a click hands on its id.
 */
@Composable
fun NotificationSection(
    notifications: List<NotificacionResponse>,
    onNotificationClick: (Long) -> Unit
) {
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Keying by id keeps each item's composition state with its notification when the list
        // reorders. LazyColumn rejects duplicate keys, so two notifications sharing an id throw at
        // composition.
        items(notifications, key = { it.id }) { notification ->
            val status = NotificationStatus.fromCode(notification.codigoEstado)
            Card(
                modifier = Modifier.fillMaxWidth().clickable { onNotificationClick(notification.id) },
                shape = appShapes.medium,
                colors = CardDefaults.cardColors(containerColor = if (notification.leida) white else lightGray)
            ) {
                Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.Top) {
                    // Color.Unspecified keeps the drawable's own colours instead of tinting the
                    // status icon.
                    Icon(painterResource(status.iconResId), contentDescription = status.description, tint = Color.Unspecified, modifier = Modifier.size(40.dp))
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(text = status.customTitle, color = textBlack, style = appTypography.titleMedium, fontWeight = FontWeight.SemiBold)
                        Text(text = notification.mensaje, color = textGray, style = appTypography.bodyMedium)
                        Spacer(modifier = Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The footer icon only decorates the order line, so it has no spoken
                            // description.
                            Icon(painterResource(status.footerCardIconResId), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(16.dp))
                            Spacer(modifier = Modifier.width(4.dp))
                            // Always shows the original order number, prefixed with "Pedido",
                            // whatever the status.
                            Text(text = "Pedido ${notification.numeroPedidoOriginal}", color = textGray, style = appTypography.bodySmall)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Gray placeholders of the notification cards while they load.
 */
@Composable
fun NotificationSectionSkeleton() {
    // Four 96 dp boxes with the list's 12 dp spacing. It is a plain column, not a lazy list,
    // because the count is fixed.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        repeat(4) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(96.dp)
                    .background(Color.LightGray.copy(alpha = 0.2f), appShapes.medium)
            )
        }
    }
}
