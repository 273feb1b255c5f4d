/*
 * Renders one customer's header card from a PedidosClienteResponse: a bold code-and-name line,
 * then icon rows for the contact fields that carry text. Each row pairs a drawable with one field
 * and is dropped when that field is blank, so the card's height varies with the data.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.modules.distribution.domain.dto.response.PedidosClienteResponse
import com.app.chasquido.ui.theme.AppShapes
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textGray

/**
 * The customer whose orders are listed: code and name, phone, dispatch address and reference.
 */
@Composable
fun CustomerOrdersCard(customerOrder: PedidosClienteResponse) {
    // The border uses the card's own shape, so the outline follows its rounded corners.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(width = 1.dp, color = borderGray, shape = AppShapes.medium),
        shape = AppShapes.medium,
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // Padding is 16 dp horizontally and 12 dp vertically. spacedBy puts 8 dp between the
        // header and each shown row, with none after the last.
        Column(modifier = Modifier.padding(16.dp, 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // This line has no blank check: an empty code and name still render as " - ".
            Text(
                text = "${customerOrder.codigoCliente} - ${customerOrder.nombreCliente}",
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                style = AppTypography.bodyMedium
            )
            // isNotBlank drops empty and whitespace-only values, and the order is kept. For
            // example, telefono "  " with the other two filled gives two rows: address, then
            // reference.
            listOf(
                R.drawable.ic_phone to customerOrder.telefono,
                R.drawable.ic_pin to customerOrder.direccionDespacho,
                R.drawable.ic_store to customerOrder.referencia
            ).filter { it.second.isNotBlank() }.forEach { (icon, text) ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon has no content description, so screen readers read only the text
                    // beside it.
                    Icon(painterResource(icon), contentDescription = null, tint = primaryBlue, modifier = Modifier.size(16.dp))
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(text = text, color = textGray, fontWeight = FontWeight.SemiBold, style = AppTypography.bodyMedium)
                }
            }
        }
    }
}
