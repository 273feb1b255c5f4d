/*
 * Shows the editable item list of an order being re-invoiced: a bold heading over a lazy list with
 * one EditableProductCard per order line. The composable keeps no state of its own. The caller
 * holds the edited quantities and removed product codes and updates them through the two
 * callbacks, each keyed by codigoProducto, so changes show only after the caller's state changes
 * and recomposes this list.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoARefacturarResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack
import java.math.BigDecimal

/**
 * editedQuantities and removedCodes default to empty, so with no edits every line shows with its
 * original cantidad.
 */
@Composable
fun ProductListSection(
    orderDetails: List<DetallePedidoARefacturarResponse>,
    editedQuantities: Map<String, Int> = emptyMap(),
    removedCodes: Set<String> = emptySet(),
    onQuantityChange: (String, Int) -> Unit,
    onRemoveItem: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Lista de Artículos",
            style = appTypography.bodyLarge,
            color = textBlack,
            fontWeight = FontWeight.Bold,
        )
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Removed lines are filtered out of the list rather than hidden inside a card; for
            // example, with removedCodes = {"123"} only the "456" line is shown. An edited
            // quantity replaces cantidad only when the map has that code, so {"456" to 5} shows 5
            // for that line while every other line keeps its own cantidad.
            items(
                items = orderDetails.filter { it.codigoProducto !in removedCodes }
            ) { response ->
                EditableProductCard(
                    orderDetail = response,
                    currentQuantity = editedQuantities[response.codigoProducto] ?: response.cantidad,
                    onQuantityChange = { qty -> onQuantityChange(response.codigoProducto, qty) },
                    onRemoveItem = { onRemoveItem(response.codigoProducto) }
                )
            }
        }

    }
}


/**
 * The preview passes no edits or removals and no-op callbacks, so both sample lines show at
 * quantities 2 and 3.
 */
@Preview
@Composable
fun ProductListSectionPreview() {
    ProductListSection(
        orderDetails = listOf(
            DetallePedidoARefacturarResponse(
                codigoProducto = "123",
                descripcionProducto = "Producto 1",
                unidadMedida = "Unidad",
                cantidad = 2,
                precioBase = BigDecimal(100),
                precioSugerido = BigDecimal(120),
                montoTotal = BigDecimal(240),
                tipoProducto = "Producto"
            ),
            DetallePedidoARefacturarResponse(
                codigoProducto = "456",
                descripcionProducto = "Producto 2",
                unidadMedida = "Unidad",
                cantidad = 3,
                precioBase = BigDecimal(150),
                precioSugerido = BigDecimal(180),
                montoTotal = BigDecimal(540),
                tipoProducto = "Producto"
            )
        ),
        onQuantityChange = { _, _ -> },
        onRemoveItem = { }
    )

}
