/*
 * Shows an order's line items under a bold "Detalle de Artículos" header, stacked in a vertical
 * column with 8dp gaps. The rows sit in a scrolling list capped at 300dp, so a long order scrolls
 * inside the section while the header stays put. Each entry is drawn by OrderDetailContent. A
 * preview feeds it seven sample entries.
 */
package com.app.chasquido.modules.orders.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue

import java.math.BigDecimal

/**
 * Draws the rows in list order. An empty list still shows the header. The box below it then takes
 * no height, because heightIn sets only a maximum.
 */
@Composable
fun OrderDetailSection(
    orderDetails: List<DetallePedidoResponse>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Detalle de Artículos",
            color = primaryBlue,
            fontWeight = FontWeight.Bold,
            style = appTypography.titleMedium
        )
        // Caps the list at 300dp so it scrolls internally once its rows exceed that. The cap also
        // gives the LazyColumn a finite maximum height if this section is placed in a vertically
        // scrolling parent. Compose needs that bound in this case.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 300.dp)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each row is composed lazily, only when it scrolls into view. No key is given, so
                // items are tracked by their position in the list.
                items(orderDetails) { detail ->
                    OrderDetailContent(detail)
                }
            }
        }

    }
}

@Preview
@Composable
fun OrderDetailSectionPreview() {
    // The samples are built with positional arguments. In each one, the eighth value equals the
    // fifth times the seventh, for example 80 × 2 = 160 and 650 × 7 = 4550. Seven entries make the
    // capped, scrolling list visible in the preview.
    OrderDetailSection(
        orderDetails = listOf(
            DetallePedidoResponse(
                "123456",
                "Producto de prueba",
                "Unidad",
                BigDecimal(100),
                BigDecimal(80),
                "Tipo A",
                2,
                BigDecimal(160),
                1,
                "",
                10
            ),
            DetallePedidoResponse(
                "654321",
                "Otro producto de prueba",
                "Unidad",
                BigDecimal(200),
                BigDecimal(150),
                "Tipo B",
                1,
                BigDecimal(150),
                2,
                "",
                5
            ),
            DetallePedidoResponse(
                "789012",
                "Tercer producto de prueba",
                "Unidad",
                BigDecimal(300),
                BigDecimal(250),
                "Tipo C",
                3,
                BigDecimal(750),
                3,
                "",
                2
            ),
            DetallePedidoResponse(
                "345678",
                "Cuarto producto de prueba",
                "Unidad",
                BigDecimal(400),
                BigDecimal(350),
                "Tipo D",
                4,
                BigDecimal(1400),
                4,
                "",
                1
            ),
            DetallePedidoResponse(
                "901234",
                "Quinto producto de prueba",
                "Unidad",
                BigDecimal(500),
                BigDecimal(450),
                "Tipo E",
                5,
                BigDecimal(2250),
                5,
                "",
                0
            ),
            DetallePedidoResponse(
                "567890",
                "Sexto producto de prueba",
                "Unidad",
                BigDecimal(600),
                BigDecimal(550),
                "Tipo F",
                6,
                BigDecimal(3300),
                6,
                "",
                0
            ),
            DetallePedidoResponse(
                "234567",
                "Séptimo producto de prueba",
                "Unidad",
                BigDecimal(700),
                BigDecimal(650),
                "Tipo G",
                7,
                BigDecimal(4550),
                7,
                "",
                0
            )
        )
    )
}
