/*
 * Draws a full-width white top bar that reserves room under the system status bar, centers a fixed
 * title in the 56 dp strip left below it, and paints a faint divider along the strip's bottom
 * edge. The status bar inset is read in pixels, converted to dp once, and then used for both the
 * height and the top padding, so the bar grows by exactly the inset.
 */
package com.app.chasquido.modules.rebounds.presentation.components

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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.darkGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

@Composable
fun ReboundsHeader(
    modifier: Modifier = Modifier
) {
    // 1. Capturamos el Inset de la barra de estado (statusBars)
    val statusBarsTopPadding = WindowInsets.statusBars
        .getTop(LocalDensity.current)
        .let { with(LocalDensity.current) { it.toDp() } }

    // Height is set before the padding, so the padding eats into that height: with a 24 dp inset
    // the box is 80 dp tall and its content area is 56 dp. Background and drawBehind come after
    // the padding, so they cover only that 56 dp area. The Text's own align(Center) overrides the
    // box's TopStart alignment.
    Box(
        modifier = modifier
            .fillMaxWidth()
            // 2. Altura total: 56.dp (altura base) + padding de status bar
            .height(56.dp + statusBarsTopPadding)
            // 3. Empujamos todo el contenido hacia abajo para proteger el contenido
            .padding(top = statusBarsTopPadding)
            .background(white)
            .drawBehind {
                // Here size is the padded content area, so a top-left y of height minus 2 dp lays
                // a 2 dp strip flush with the bottom, drawn in darkGray at 10% alpha.
                drawRect(
                    color = darkGray.copy(alpha = 0.1f),
                    topLeft = androidx.compose.ui.geometry.Offset(0f, size.height - 2.dp.toPx()),
                    size = androidx.compose.ui.geometry.Size(size.width, 2.dp.toPx())
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Título Centrado
        Text(
            text = "Tus Rebotes",
            style = appTypography.headlineLarge,
            color = textBlack,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
