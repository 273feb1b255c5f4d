/*
 * Renders a bordered white card with four text lines taken straight from a PedidoResumenResponse.
 * Nothing is computed or formatted beyond string templates. The card keeps no state and takes no
 * actions, so it only changes when the caller passes a different summary.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidoResumenResponse
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * The order being re-invoiced: its number and document, the customer and the dispatch address.
 */
@Composable
fun OrderSummaryCard(orderSummary: PedidoResumenResponse) {
    // The border uses the same medium shape as the card, so the 1dp line follows its rounded
    // corners. The white container replaces the default card color.
    Card(
        modifier = Modifier.fillMaxWidth().border(1.dp, borderGray, appShapes.medium),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // Only the order number is bold, which marks it as the heading of the card.
            Text(text = "Pedido ${orderSummary.numeroPedido}", color = textBlack, fontWeight = FontWeight.Bold, style = appTypography.bodyMedium)
            Text(text = "Documento: ${orderSummary.numeroDocumento}", color = textGray, style = appTypography.bodySmall)
            // The customer code and name are joined by " - ". For example, code C001 and name
            // Bodega Sol give "C001 - Bodega Sol".
            Text(text = "${orderSummary.codigoCliente} - ${orderSummary.nombreCliente}", color = textBlack, style = appTypography.bodySmall)
            // The address is passed directly as the text, unlike the lines above that are built
            // with templates. A long address wraps inside the card's padding.
            Text(text = orderSummary.direccionDespacho, color = textGray, style = appTypography.bodySmall)
        }
    }
}
