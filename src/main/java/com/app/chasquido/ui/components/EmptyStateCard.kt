/*
 * Shows a message as centered white text on a primary-blue card whose content area is a fixed
 * 100dp tall, with an IDE preview using a sample message.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.white

/**
 * The caller's modifier is applied to the Card only, so outside sizing and placement wrap the
 * fixed-height inner Box rather than replace it.
 */
@Composable
fun EmptyStateCard(message: String, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier,
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = primaryBlue
        )
    ) {
        // Height is set before padding, so 16dp is taken from the 100dp on each side, leaving 68dp
        // vertically for the text however long the message is.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            // TextAlign.Center centers wrapped lines within the text's width, while
            // contentAlignment centers the whole text block inside the Box.
            Text(
                text = message,
                color = white,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * showBackground draws a plain background behind the card in the preview only.
 */
@Preview(showBackground = true)
@Composable
fun EmptyStateCardPreview(){
    EmptyStateCard("No hay datos disponibles")
}
