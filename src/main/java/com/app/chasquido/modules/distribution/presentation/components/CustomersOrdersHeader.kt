package com.app.chasquido.modules.distribution.presentation.components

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.DarkGray
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.White
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack



/**
 * Componente de encabezado reutilizable para las pantallas de Pedidos/Clientes.
 *
 * @param onClick Acción a realizar al presionar el botón de navegación
 */
@Composable
fun CustomersOrdersHeader(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Configuración para respetar los insets del sistema (Status Bar / Notch)
    val statusBarTop = WindowInsets.statusBars.getTop(LocalDensity.current)
    // The inset is read in pixels and turned into dp so it can be added to 56.dp. For example,
    // 63px at density 2.625 gives 24dp.
    val statusBarTopDp = with(LocalDensity.current) { statusBarTop.toDp() }

    // The order matters. Height adds the inset, then padding takes it back off the top, so
    // background and drawBehind cover only the 56dp bar under the status bar. That strip stays
    // unpainted, and the border lands at the bar's own bottom edge. For example, a 24dp inset
    // gives an 80dp total height with a 56dp white area.
    val headerModifier = modifier
        .fillMaxWidth()
        .height(56.dp + statusBarTopDp) // Altura estándar de barra (56dp) + altura de statusbar
        .padding(top = statusBarTopDp)
        .background(White)
        .drawBehind {
            // Borde inferior sutil para separar visualmente la cabecera del contenido
            drawRect(
                color = DarkGray.copy(alpha = 0.1f),
                topLeft = Offset(0f, size.height - 2.dp.toPx()),
                size = Size(size.width, 2.dp.toPx())
            )
        }

    // Both children set their own align, so TopStart applies to neither of them.
    Box(
        modifier = headerModifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Botón de navegación (Izquierda)
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 4.dp)
        ) {
            CustomersOrdersHeaderBackIcon()
        }

        // Título Central
        Text(
            text = "Ver Pedidos",
            modifier = Modifier.align(Alignment.Center),
            style = appTypography.headlineLarge,
            color = TextBlack
        )
    }
}

@Preview(showBackground = true, name = "Header Corporativo Preview")
@Composable
fun CustomersOrdersHeaderPreview() {
    CustomersOrdersHeader()
}

// Back arrow icon shown in the customer orders header.
/**
 * The fixed textBlack tint overrides the surrounding content color, and screen readers announce
 * the description.
 */
internal val CustomersOrdersHeaderBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = "Regresar",
        modifier = Modifier
            .size(20.dp),
        tint = textBlack,
    )
}
