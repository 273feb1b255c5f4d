package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.ErrorLight
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * A message in a coloured card, by type, that stays until its close icon calls onDismiss.
 */
@Composable
fun AppToast(
    message: String,
    onDismiss: () -> Unit,
    type: ToastType
) {
    val containerColor = when (type) {
        ToastType.ERROR -> ErrorLight
        ToastType.WARNING -> Color(0xFFFFF1D6)
        ToastType.VALIDATION -> Color(0xFFE3EBFF)
    }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Row(
            modifier = Modifier.padding(start = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                style = appTypography.bodyMedium,
                color = textBlack
            )
            IconButton(onClick = onDismiss) {
                /**
                 * Screen readers announce "Cerrar" for this close icon. The textBlack tint sets the icon's
                 * color.
                 */
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "Cerrar",
                    tint = textBlack
                )
            }
        }
    }
}
