/*
 * Renders an order summary card with product, shipping and total rows, taking its amounts either
 * from the original order or from the rebilled preview, as isRefacturado selects. All three
 * amounts are resolved once per composition, before any layout. They are then formatted as
 * currency into label/value rows, with a divider above the total. Edit and confirm buttons are
 * added only in the rebilled case, and their callbacks are passed straight through from the
 * caller. A preview function composes that rebilled case with sample values.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import android.graphics.Color
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoOriginalResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoPrevisualizadoResponse
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.theme.AppShapes
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.BorderGray
import com.app.chasquido.ui.theme.PrimarySkyBlue
import com.app.chasquido.ui.theme.White
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Both response objects are required even though each branch reads only one of them.
 * isRebillOrderLoading and confirmEnabled together decide whether the confirm button can be
 * pressed.
 */
@Composable
fun OrderSummarySection(
    isRebillOrderLoading: Boolean,
    pedidoOriginal: PedidoOriginalResponse,
    pedidoPrevisualizado: PedidoPrevisualizadoResponse,
    isRefacturado: Boolean,
    onEditClick: () -> Unit,
    onConfirmClick: () -> Unit,
    confirmEnabled: Boolean = true,
) {
    // A new formatter is built on every composition. It formats BigDecimal amounts with the
    // currency symbol and decimal conventions of the es-PE locale.
    val currencyFormat = NumberFormat.getCurrencyInstance(Locale("es", "PE"))
    
    // Determinar qué datos usar según el parámetro isRefacturado
    val subtotal = if (isRefacturado) {
        // Si está refacturado, usar pedidoPrevisualizado
        Log.d("DEBUG", "pedidoPrevisualizado.totalPedido: ${pedidoPrevisualizado.totalPedido}")
        // In the rebilled branch the "Productos" row shows the preview's totalPedido, since the
        // preview has no separate subtotal field. With the preview values this row reads 100.89.
        val subtotal = pedidoPrevisualizado.totalPedido ?: BigDecimal.ZERO
        Log.d("DEBUG", "Subtotal calculado (refacturado): $subtotal")
        subtotal
    } else {
        // Si no está refacturado, usar pedidoOriginal
        Log.d("DEBUG", "pedidoOriginal.subtotal: ${pedidoOriginal.subtotal}")
        // A null subtotal becomes zero, so the row still formats and shows a zero amount.
        pedidoOriginal.subtotal ?: BigDecimal.ZERO
    }
    val shipping = if (isRefacturado) {
        Log.d("DEBUG", "Flete refacturado: ${pedidoPrevisualizado.totalFlete}")
        // A missing flete is shown as zero in both branches, as the total counts it.
        pedidoPrevisualizado.totalFlete ?: BigDecimal.ZERO
    } else {
        // The original order names its freight montoFlete, while the preview names it totalFlete;
        // each branch must read its own field.
        Log.d("DEBUG", "Flete original: ${pedidoOriginal.montoFlete}")
        pedidoOriginal.montoFlete ?: BigDecimal.ZERO
    }
    
    // These log calls run on every recomposition, not once per order.
    Log.d("DEBUG", "Subtotal final: $subtotal")
    Log.d("DEBUG", "Shipping final: $shipping")
    
    // In the rebilled branch the total is recomputed as totalPedido plus totalFlete, with a
    // missing flete counted as zero. With the preview values this gives 100.89 + 0.89 = 101.78.
    val total = if (isRefacturado) {
        // These locals shadow the outer subtotal and shipping and read the same preview fields, so
        // the outer values stay unchanged and the rows match the sum.
        val subtotal = pedidoPrevisualizado.totalPedido ?: BigDecimal.ZERO
        val shipping = pedidoPrevisualizado.totalFlete ?: BigDecimal.ZERO
        val total = subtotal.add(shipping)
        Log.d("DEBUG", "Total calculado (refacturado): $subtotal + $shipping = $total")
        total
    } else {
        // The original-order branch shows totalPedido as the response carries it and does not add
        // subtotal and montoFlete. The total row is therefore independent of the two rows above
        // it.
        pedidoOriginal.totalPedido ?: BigDecimal.ZERO
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // The paint colour is transparent, so only the shadow layer is visible. The -10 dy
                // shifts that shadow upward. The rectangle covers the top 30% of the card, so a
                // 200 px tall card gets a 60 px band. The radius and offsets are raw pixels, not
                // dp.
                drawIntoCanvas { canvas ->
                    val paint = Paint()
                    val frameworkPaint = paint.asFrameworkPaint()
                    frameworkPaint.color = android.graphics.Color.TRANSPARENT
                    frameworkPaint.setShadowLayer(
                        15f, // radius
                        0f,  // dx
                        -10f,  // dy
                        Color.argb(30, 0, 0, 0) // shadow color
                    )
                    // Aplicar shadow solo en la parte superior
                    val shadowHeight = size.height * 0.3f
                    canvas.drawRoundRect(
                        left = 0f,
                        top = 0f,
                        right = size.width,
                        bottom = shadowHeight,
                        radiusX = 16f,
                        radiusY = 16f,
                        paint = paint
                    )
                }
            },
        shape = AppShapes.large,
        colors = CardDefaults.cardColors(
            containerColor = White
        )
    ) {
        // The 16 dp padding frames all rows. spacedBy puts 8 dp between each pair of children,
        // including the divider.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Resumen del Pedido",
                style = AppTypography.bodyLarge,
                color = PrimarySkyBlue,
                fontWeight = FontWeight.Bold
            )

            // SpaceBetween pushes the label to the left edge and the formatted amount to the right
            // edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Productos",
                    style = AppTypography.bodyMedium
                )
                Text(
                    text = currencyFormat.format(subtotal),
                    style = AppTypography.bodyMedium
                )
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Envío",
                    style = AppTypography.bodyMedium
                )
                Text(
                    text = currencyFormat.format(shipping),
                    style = AppTypography.bodyMedium
                )
            }

            // The divider separates the two component rows from the total, which is styled like
            // the title.
            Divider(
                color = BorderGray
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Total",
                    style = AppTypography.bodyLarge,
                    color = PrimarySkyBlue,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = currencyFormat.format(total),
                    style = AppTypography.bodyLarge,
                    color = PrimarySkyBlue,
                    fontWeight = FontWeight.Bold
                )
            }

            // The buttons exist only in the rebilled state. The Spacer adds 8 dp on top of the
            // column's own 8 dp spacing, giving a 16 dp gap above the button row.
            if (isRefacturado) {
                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons take weight 1f, so they split the row width equally after the 8
                    // dp gap between them.
                    AppButton(
                        text = "Editar Pedido",
                        onClick = onEditClick,
                        modifier = Modifier.weight(1f),
                        variant = ButtonVariant.DEFAULT
                    )

                    // The confirm button is enabled only when no rebill is loading and
                    // confirmEnabled is true. Its label switches to "Confirmando..." whenever
                    // loading is true, whatever confirmEnabled says.
                    AppButton(
                        text = if (isRebillOrderLoading) "Confirmando..." else "Confirmar Pedido",
                        onClick = onConfirmClick,
                        modifier = Modifier.weight(1f),
                        variant = ButtonVariant.DESTRUCTIVE,
                        enabled = !isRebillOrderLoading && confirmEnabled
                    )
                }
            }
        }
    }
}

// Preview
@Composable
fun OrderSummarySectionPreview() {
    // With isRefacturado true, the original-order values are not displayed. The buttons appear,
    // and confirmEnabled false shows confirm disabled with the label "Confirmar Pedido".
    OrderSummarySection(
        isRebillOrderLoading = false,
        pedidoOriginal = PedidoOriginalResponse(
            subtotal = BigDecimal("100.00"),
            montoFlete = BigDecimal("0.89"),
            totalPedido = BigDecimal("100.89")
        ),
        pedidoPrevisualizado = PedidoPrevisualizadoResponse(
            totalPedido = BigDecimal("100.89"),
            totalFlete = BigDecimal("0.89")
        ),
        isRefacturado = true,
        onEditClick = {},
        onConfirmClick = {},
        confirmEnabled = false
    )
}
