/*
 * Lists each line of a previewed order as a ProductCard in a lazy column. Every nullable field of
 * a detail line is replaced with a display default before it reaches the card. As a result,
 * missing data shows as blank text, zero or UND rather than failing.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoPrevisualizadoResponse

import java.math.BigDecimal

@Composable
fun RefacturatedOrderTabContent(
    pedidoPrevisualizado: PedidoPrevisualizadoResponse,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A null detail list is treated as empty, leaving the column with no rows.
        val ordersList = pedidoPrevisualizado.detallePedido ?: listOf()
        // Rows are addressed by index into the list above, and any esBonificacion other than 1,
        // including null, is marked PRI.
        items(ordersList.size) { index ->
            val orderItem = ordersList[index]
            // Bonus items are flagged "BON", regular ones "PRI"
            val flag = if (orderItem.esBonificacion == 1) "BON" else "PRI"
            // For example, a line with only a product code renders with an empty name, quantity 0
            // UND, and zero discount and total.
            ProductCard(
                lineType = flag,
                productCode = orderItem.codigoProducto ?: "",
                productName = orderItem.descripcionProducto ?: "",
                quantity = orderItem.cantidad ?: 0,
                unitMeasure = orderItem.unidadMedida ?: "UND",
                discountAmount = orderItem.montoDescuentosPorVolumenYPaquete ?: BigDecimal.ZERO,
                totalAmount = orderItem.subtotal ?: BigDecimal.ZERO
            )
        }
    }
}
