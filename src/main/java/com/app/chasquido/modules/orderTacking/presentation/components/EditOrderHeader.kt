/*
 * Draws the top bar of the order-editing screen: a white 56dp strip below the system status bar,
 * with a back button at the start, a centered title and a thin bottom border. The status-bar inset
 * is added to the height and then removed again as top padding, so the visible bar stays 56dp on
 * any device. Tapping the back button only calls onBack, which by default does nothing.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.darkGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

@Composable
fun EditOrderHeader(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {}
) {
    // The inset comes in pixels and is converted to dp so it can be added to the fixed height;
    // with a 24dp status bar the box is 80dp tall.
    val statusBarHeight = with(LocalDensity.current) {
        (WindowInsets.statusBars.getTop(LocalDensity.current)).toDp()
    }

    // Padding comes before background and drawBehind, so both act only on the 56dp area under the
    // status bar, and the inset itself is left unpainted.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp + statusBarHeight)
            .padding(top = statusBarHeight)
            .background(white)
            .drawBehind {
                // Thin bottom border
                val borderColor = darkGray.copy(alpha = 0.1f)
                // The strip sits flush with the bottom edge: at 2x density a 112px bar gets a 4px
                // strip from y=108 to y=112.
                val borderHeight = 2.dp.toPx()
                drawRect(
                    color = borderColor,
                    topLeft = Offset(0f, size.height - borderHeight),
                    size = Size(size.width, borderHeight)
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 4.dp)
        ) {
            EditOrderHeaderBackIcon()
        }

        Text(
            text = "Editar Pedido",
            style = appTypography.headlineLarge,
            color = textBlack,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Draws the back arrow at 20dp inside the IconButton's larger touch target, with a spoken
 * description for accessibility.
 */
@Composable
fun EditOrderHeaderBackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = "Regresar",
        modifier = Modifier.size(20.dp),
        tint = TextBlack
    )
}
