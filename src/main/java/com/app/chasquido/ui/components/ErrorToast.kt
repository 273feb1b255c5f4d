/*
 * Shows an error message in a full-width card tinted with ErrorLight, with the text in errorRed
 * next to a close button. The button only calls onDismiss, so the caller must clear the state that
 * shows the toast for it to go away.
 */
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
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.ErrorLight
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.errorRed
import com.app.chasquido.ui.theme.textBlack

/**
 * An error message with its close icon.
 */
@Composable
fun ErrorToast(message: String, onDismiss: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = ErrorLight)
    ) {
        // Only the start is padded; the close button at the end supplies its own spacing.
        Row(modifier = Modifier.padding(start = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the message all the width the button leaves, so a long message
            // wraps instead of pushing the button out of the card.
            Text(message, modifier = Modifier.weight(1f), style = appTypography.bodyMedium, color = errorRed)
            IconButton(onClick = onDismiss) {
                // "Cerrar" is the label that accessibility services announce and that tests can
                // find the button by.
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "Cerrar",
                    tint = textBlack
                )
            }
        }
    }
}
