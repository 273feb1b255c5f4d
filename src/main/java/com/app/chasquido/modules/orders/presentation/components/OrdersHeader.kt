/*
 * Draws the top bar of the orders screen, titled "Pedidos", and keeps it clear of the status bar.
 * It reads the window's status-bar inset, makes the box taller by that amount and pads its content
 * down by the same amount, so the bar's own area stays 56dp tall.
 */
package com.app.chasquido.modules.orders.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.DarkGray
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.White

@Composable
fun OrdersHeader(
    modifier: Modifier = Modifier
) {
    // The inset is returned in pixels, so the next line converts it to dp before it is added to dp
    // sizes.
    val statusBarHeight = WindowInsets.statusBars.getTop(LocalDensity.current)
    val statusBarHeightDp = with(LocalDensity.current) { statusBarHeight.toDp() }
    // Padding comes before the background and drawBehind, so both paint only the 56dp area below
    // the inset. With a 24dp inset, the box is 80dp tall and the white fill starts 24dp down.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp + statusBarHeightDp)
            .padding(top = statusBarHeightDp)
            .background(White)
            .drawBehind {
                // Thin divider line along the bottom edge
                drawRect(
                    color = DarkGray.copy(alpha = 0.1f),
                    topLeft = Offset(0f, size.height - 2.dp.toPx()),
                    size = Size(size.width, 2.dp.toPx())
                )
            }
    ) {
        Text(
            text = "Pedidos",
            modifier = Modifier.align(Alignment.Center),
            style = AppTypography.headlineLarge,
            color = TextBlack
        )
    }
}

@Preview
@Composable
fun OrdersHeaderPreview() {
    OrdersHeader()
}
