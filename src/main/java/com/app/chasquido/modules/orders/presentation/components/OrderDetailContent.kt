/*
 * Renders one order line's product details as a vertical card: a title and divider, then a row
 * with a placeholder icon box beside the product's description, code, unit, stock and quantity,
 * then a second divider and a row comparing unit price with subtotal. All values come straight
 * from the DetallePedidoResponse passed in, and nothing is held as state, so the card redraws
 * purely from its argument. Both money amounts go through one formatter for Peru's Spanish locale.
 * The preview supplies sample data to draw the card in the IDE.
 */
package com.app.chasquido.modules.orders.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

@Composable
fun OrderDetailContent(orderDetail: DetallePedidoResponse) {
    // getCurrencyInstance for es-PE formats amounts as Peruvian soles with two decimals, so a
    // BigDecimal of 10 appears with the sol symbol followed by 10.00; sharing one formatter keeps
    // price and subtotal in the same format.
    val formatter = NumberFormat.getCurrencyInstance(Locale("es", "PE"))

    // spacedBy(8.dp) puts 8 dp between each direct child (the title, both dividers and both rows),
    // so the small Spacers below only matter inside the nested text column.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Detalles del Producto",
            color = primaryBlue,
            fontWeight = FontWeight.Bold,
            style = appTypography.titleMedium
        )
        Divider()

        // Imagen + Info básica
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Imagen placeholder
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.LightGray),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Default.Inventory,
                    contentDescription = "Producto",
                    tint = Color.Gray
                )
            }

            Spacer(Modifier.width(16.dp))

            // weight(1f) gives this column whatever width remains after the 64 dp box and the 16
            // dp spacer, so a long description wraps here instead of pushing the row past the card
            // edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    orderDetail.descripcionProducto,
                    style = appTypography.bodyMedium,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    "Código: ${orderDetail.codigoProducto}",
                    style = appTypography.bodySmall,
                    color = Color.Gray
                )
                Spacer(Modifier.height(2.dp))
                Text(
                    "Unidad: ${orderDetail.unidadMedida}",
                    style = appTypography.bodySmall,
                    color = Color.Gray
                )

                // Stock + Cantidad
                Spacer(Modifier.height(2.dp))
                // SpaceBetween pins stock to the left and quantity to the right edge of the text
                // column.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Stock above zero is drawn green, and zero or any negative value is drawn
                    // red; for example, 10 is green and 0 is red.
                    Text(
                        "Stock: ${orderDetail.stockDisponible}",
                        style = appTypography.bodySmall,
                        color = if (orderDetail.stockDisponible > 0) Color.Green else Color.Red
                    )
                    Text(
                        "Cantidad: ${orderDetail.cantidad}",
                        style = appTypography.bodySmall,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        Divider()

        // Totales: Precio unitario vs Subtotal
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // With SpaceBetween on the parent row, this column sits at the start and the subtotal
            // column at the end.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Precio Unitario",
                    style = appTypography.bodySmall,
                    color = Color.Gray
                )
                Text(
                    formatter.format(orderDetail.precioBase),
                    style = appTypography.bodyMedium,
                    fontWeight = FontWeight.Medium
                )
            }
            // End alignment right-aligns both the label and the amount, so the subtotal lines up
            // with the card's right edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    "Subtotal",
                    style = appTypography.bodySmall,
                    color = Color.Gray
                )
                // The subtotal is shown exactly as received; this composable does not recompute it
                // from precioBase and cantidad.
                Text(
                    formatter.format(orderDetail.subtotal),
                    style = appTypography.bodyMedium,
                    fontWeight = FontWeight.Bold,
                    color = primaryBlue
                )
            }
        }
    }
}

/**
 * Of the fields set here, OrderDetailContent reads only the code, description, unit, precioBase,
 * cantidad, subtotal and stockDisponible.
 */
@Preview(showBackground = true)
@Composable
fun OrderDetailContentPreview() {
    // Sample data for the preview only. The image box shows the fixed icon, so urlFoto has no
    // effect on this layout.
    OrderDetailContent(orderDetail = DetallePedidoResponse(
        codigoProducto = "PROD-001",
        descripcionProducto = "Producto de prueba",
        unidadMedida = "Unidad",
        precioSugerido = BigDecimal(10.0),
        precioBase = BigDecimal(10.0),
        tipoArticulo = "PRI",
        cantidad = 2,
        subtotal = BigDecimal(10.0),
        secuencia = 1,
        urlFoto = "",
        stockDisponible = 10
    ))
}
