/*
 * Draws the notifications list's top bar. The status bar inset is read in pixels and converted to
 * dp, then both added to the bar's height and used as top padding, so the 56 dp strip sits just
 * under the status bar. A thin translucent line is drawn along the bottom edge as a divider. A
 * back button and a centred title sit inside the box.
 */
package com.app.chasquido.modules.home.presentation.components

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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.darkGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

/**
 * onBackClick defaults to a no-op, which lets the preview call this with no arguments.
 */
@Composable
fun NotificationHeader(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {}
) {
    // Calculamos la altura total incluyendo el padding superior del espacio seguro
    val statusBarPadding = WindowInsets.statusBars.getTop(density = LocalDensity.current)
    // The pixel inset becomes dp at the current density. For example, 72 px at density 3 gives 24
    // dp.
    val statusBarPaddingDp = with(LocalDensity.current) {
        statusBarPadding.toDp()
    }

    // The height comes first, then the top padding, so with a 24 dp inset the bar is 80 dp in
    // total. Background and drawBehind come after the padding, so only the lower 56 dp is white
    // and holds the divider, while the status bar region stays uncoloured.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp + statusBarPaddingDp)
            .padding(top = statusBarPaddingDp)
            .background(white)
            .drawBehind {
                // This is 2 dp in pixels at the current density, for example 6 px at density 3.
                val strokeWidth = 2f.dp.toPx() // Grosor de la sombra
                val borderColor = darkGray.copy(alpha = 0.1f) // Color gris más suave para la sombra
                // size is the padded content area, so this is the 56 dp strip's height and not the
                // full bar's.
                val shadowHeight = size.height // Posicionar la sombra justo en la base

                // The rect spans the full width and ends at the bottom edge, so the line lies
                // inside the bar. For a 56 dp strip at density 3, it covers y 162 to 168 px.
                drawRect(
                    color = borderColor,
                    topLeft = Offset(0f, shadowHeight - strokeWidth),
                    size = androidx.compose.ui.geometry.Size(size.width, strokeWidth)
                )
            }
    ) {
        // Botón retroceso a la izquierda
        IconButton(
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 4.dp)
        ) {
            // The icon comes from a private lambda that sets the 20 dp size and textBlack tint.
            notificationBackIcon()
        }

        // Título centrado
        Text(
            text = "Notificaciones",
            modifier = Modifier.align(Alignment.Center),
            color = textBlack,
            style = appTypography.headlineLarge
        )
    }
}

@Preview(showBackground = true)
@Composable
fun NotificationHeaderPreview() {
    // Renders with the default no-op back handler.
    NotificationHeader()
}

/**
 * Ícono de regreso del header de notificaciones
 */
private val notificationBackIcon: @Composable () -> Unit = { Icon(
    painterResource(R.drawable.ic_arrow_back),
    "Regresar",
    Modifier.size(20.dp),
    textBlack
) }
