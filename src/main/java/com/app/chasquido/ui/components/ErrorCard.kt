package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.ErrorLight
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.errorRed
import com.app.chasquido.ui.theme.textBlack

/**
 * A section's load error with a retry button; the close icon hides the card until the next error.
 */
@Composable
fun ErrorCard(
    message: String,
    onRetry: () -> Unit
) {
    var visible by remember(message) { mutableStateOf(true) }
    if (!visible) return
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = ErrorLight)
    ) {
        Column(modifier = Modifier.padding(start = 16.dp, bottom = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = message,
                    modifier = Modifier.weight(1f),
                    style = appTypography.bodyMedium,
                    color = errorRed
                )
                IconButton(onClick = { visible = false }) {
                    /**
                     * This close icon uses the same vector, description and textBlack tint as the toast's close
                     * icon.
                     */
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Cerrar",
                        tint = textBlack
                    )
                }
            }
            AppButton(
                text = "Reintentar",
                onClick = onRetry,
                variant = ButtonVariant.OUTLINE,
                size = ButtonSize.SMALL
            )
        }
    }
}
