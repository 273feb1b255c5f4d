/*
 * Draws one clickable summary card for a ClienteResponse. The card shows a padded block with the
 * customer code and name, the billing address, and the order total with the division, followed by
 * a gray strip of three status counts. CustomerCard reads each field straight from the response
 * and passes each count, formatted as text, to StatusIndicator, which draws one icon beside that
 * text. No state is held; a tap anywhere on the card calls the caller's onClick.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.modules.distribution.domain.dto.response.ClienteResponse
import com.app.chasquido.ui.theme.AppShapes
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray

@Composable
fun CustomerCard(
    cliente: ClienteResponse,
    onClick: () -> Unit
) {
    // The border uses the same AppShapes.medium as the card's shape so that the outline follows
    // the card's corners. The clickable modifier sits on the card itself, so a tap anywhere on it
    // triggers onClick.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = borderGray,
                shape = AppShapes.medium
            )
            .clickable { onClick() },
        shape = AppShapes.medium,
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        // The outer Column has no padding so the status strip's gray background can span the
        // card's full width, while the inner Column pads only the text block.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.padding(16.dp, 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The code and name are joined with " - ". Text longer than two lines is cut with
                // an ellipsis rather than growing the card.
                Text(
                    text = "${cliente.codigoCliente} - ${cliente.nombre}",
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.bodyMedium,
                )

                Spacer(modifier = Modifier.height(8.dp))

                // The address is capped at two lines the same way, which keeps card heights
                // bounded in a list.
                Text(
                    text = cliente.direccionFacturacion,
                    color = textGray,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTypography.bodyMedium
                )

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The icon uses a fixed color literal rather than a theme color and carries a
                    // fixed accessibility label.
                    Icon(
                        painter = painterResource(R.drawable.ic_paper),
                        contentDescription = "División",
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF303F9F)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // The text is the total order count followed by the division. It has no
                    // maxLines or overflow setting, so a long division name wraps onto further
                    // lines.
                    Text(
                        text = "${cliente.totalPedidos} - ${cliente.division}",
                        color = Color.Black,
                        fontWeight = FontWeight.SemiBold,
                        style = AppTypography.bodyMedium
                    )
                }
            }


            // Status Row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF0F0F0))
                    .padding(16.dp, 8.dp),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // "%02d" pads to at least two digits: 5 becomes "05" and 12 stays "12". A value of
                // 100 or more is shown in full, with nothing cut off.
                StatusIndicator(
                    icon = R.drawable.ic_success,
                    count = "%02d".format(cliente.pedidosEntregados)
                )

                StatusIndicator(
                    icon = R.drawable.ic_warning,
                    count = "%02d".format(cliente.pedidosRefacturados)
                )

                StatusIndicator(
                    icon = R.drawable.ic_error,
                    count = "%02d".format(cliente.pedidosRechazados)
                )
            }
        }
    }
}

/**
 * icon is a drawable resource id. description defaults to null, which leaves the icon without an
 * accessibility label, and CustomerCard never passes one.
 */
@Composable
fun StatusIndicator(icon: Int, count: String, description: String? = null) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable's own colors untouched, so each status icon keeps
        // its built-in coloring.
        Icon(
            painter = painterResource(icon),
            contentDescription = description,
            modifier = Modifier.size(20.dp),
            tint = Color.Unspecified
        )

        Text(
            text = count,
            color = textBlack,
            fontWeight = FontWeight.SemiBold,
            style = AppTypography.bodyMedium
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun CustomerCardPreview() {
    // The preview fills every ClienteResponse field with sample values and a no-op click handler
    // so the layout renders in the IDE.
    CustomerCard(
        cliente = ClienteResponse(
            codigoCliente = "DNI00000000",
            nombre = "JUAN PEREZ QUISPE",
            direccionFacturacion = "Av. Ejemplo 100, Ciudad Ejemplo",
            codigoLocal = "1",
            division = "ABARROTES",
            totalPedidos = 10,
            pedidosEntregados = 5,
            pedidosRefacturados = 1,
            pedidosRechazados = 2
        ),
        onClick = {}
    )
}
