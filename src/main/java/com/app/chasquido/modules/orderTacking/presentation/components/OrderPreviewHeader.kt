/*
 * Draws the fixed top bar of the order preview: a white strip that sits below the status bar, with
 * a back button at the start and a centered title. The header holds no state, and going back is
 * left entirely to the caller's onBackClick. OrderPreviewBackIcon is kept separate so the same
 * icon can go inside any tap target.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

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
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

/**
 * Top bar of the order preview: back to editing on the left and the title.
 */
@Composable
fun OrderPreviewHeader(onBackClick: () -> Unit) {
    // Modifier order matters here. Because background comes before statusBarsPadding, white is
    // also painted behind the status bar. Because height comes after the padding, the 56dp is the
    // bar below the inset, so the total height is the inset plus 56dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(white)
            .statusBarsPadding()
            .height(56.dp)
    ) {
        // The IconButton gives the 20dp icon a larger touch target, and the 4dp start padding
        // keeps it off the screen edge.
        IconButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart).padding(start = 4.dp)) {
            OrderPreviewBackIcon()
        }
        // The title is centered on the full width of the Box, not on the space left after the
        // button.
        Text(
            text = "Previsualizar Pedido",
            modifier = Modifier.align(Alignment.Center),
            style = appTypography.headlineLarge,
            color = textBlack
        )
    }
}

/**
 * Draws only the 20dp icon with no click handling; the caller supplies the tap target. Screen
 * readers announce the description.
 */
@Composable
fun OrderPreviewBackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = "Regresar",
        modifier = Modifier.size(20.dp),
        tint = TextBlack
    )
}
