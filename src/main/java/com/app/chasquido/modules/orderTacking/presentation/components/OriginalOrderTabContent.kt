/*
 * Lists each line item of an original order as a ProductCard in a lazy column, with 8dp between
 * cards. Null fields on each detail are replaced with fixed defaults first, so ProductCard only
 * gets non-null values.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoOriginalResponse

import java.math.BigDecimal

@Composable
fun OriginalOrderTabContent(
    pedidoOriginal: PedidoOriginalResponse,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        // A null detail list is treated as empty, so items(0) renders nothing.
        val detalles = pedidoOriginal.detallePedido ?: emptyList()
        // Items are created by index with no key, so each card is identified only by its position.
        items(detalles.size) { index ->
            val response = detalles[index]
            // The fallbacks are line type "PRI", unit "UND", empty code and name, zero quantity,
            // and BigDecimal.ZERO for discount and total. A detail with only cantidad = 2 set
            // shows quantity 2, unit "UND" and zero amounts.
            val tipoProducto = response.tipoProducto ?: "PRI"
            val codigoProducto = response.codigoProducto ?: ""
            val descripcionProducto = response.descripcionProducto ?: ""
            val cantidad = response.cantidad ?: 0
            val unidadMedida = response.unidadMedida ?: "UND"
            val porcentajeDescuento = response.porcentajeDescuento ?: BigDecimal.ZERO
            val montoTotal = response.montoTotal ?: BigDecimal.ZERO

            ProductCard(
                productCode = codigoProducto,
                productName = descripcionProducto,
                lineType = tipoProducto,
                quantity = cantidad,
                unitMeasure = unidadMedida,
                discountPercentage = porcentajeDescuento,
                totalAmount = montoTotal
            )
        }
    }
}
