/*
 * Draws a section for a list of ProductoRebotadoResponse entries: a bold "Detalle por Artículo"
 * heading, a 16 dp gap, then a lazy list with one ProductCard per entry in list order, spaced 8 dp
 * apart with 8 dp of padding below the last one. The caller owns the list and may pass a modifier,
 * and nothing here filters, sorts or changes the entries. A preview at the end renders two sample
 * entries.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.rebounds.domain.dto.response.ProductoRebotadoResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack
import java.math.BigDecimal

/**
 * The caller's modifier comes first and fillMaxWidth is added after it, so the section always
 * spans the available width. An empty list still shows the heading and gap with no cards.
 */
@Composable
fun ReboundDetailSection(
    productosList: List<ProductoRebotadoResponse>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Detalle por Artículo",
            style = appTypography.headlineMedium,
            color = textBlack,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.height(16.dp))

        // Only rows near the viewport are composed. With two entries sharing code "123456" at
        // positions 0 and 3, the keys come out as "0-123456" and "3-123456".
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(bottom = 8.dp)
        ) {
            // Keys must be unique in the list, or Compose throws. Two lines can share a
            // codigoProducto (two freight lines), so the position goes with the code.
            items(
                count = productosList.size,
                key = { index -> "$index-${productosList[index].codigoProducto}" }
            ) { index ->
                ProductCard(productosList[index])
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ReboundDetailSectionPreview() {
    // The two sample codes differ, so the keys here are "0-123456" and "1-654321".
    ReboundDetailSection(
        productosList = listOf(
            ProductoRebotadoResponse(
                codigoProducto = "123456",
                descripcion = "Producto de prueba",
                urlFoto = "https://via.placeholder.com/150",
                cantidadRebotada = 10,
                cantidadRebotadaEnPaquetes = 2,
                cantidadRebotadaSueltas = 0,
                totalRebote = BigDecimal(100)
            ),
            ProductoRebotadoResponse(
                codigoProducto = "654321",
                descripcion = "Otro producto de prueba",
                urlFoto = "https://via.placeholder.com/150",
                cantidadRebotada = 5,
                cantidadRebotadaEnPaquetes = 1,
                cantidadRebotadaSueltas = 0,
                totalRebote = BigDecimal(50)
            )
        )
    )
}
