/*
 * Draws a white card holding a blue spinner above a fixed loading caption. It takes no parameters,
 * so where it sits and when it appears are up to the caller.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

/**
 * Shown over the map while the packings or the customers' locations load.
 */
@Composable
fun MapLoadingCard() {
    Card(shape = appShapes.large, colors = CardDefaults.cardColors(containerColor = white)) {
        // The 24 dp padding and centred column keep the spinner and caption aligned in the card's
        // middle. The spacer puts 12 dp between them.
        Column(modifier = Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = primaryBlue)
            Spacer(modifier = Modifier.height(12.dp))
            Text(text = "Cargando clientes...", color = textBlack, style = appTypography.bodyMedium)
        }
    }
}
