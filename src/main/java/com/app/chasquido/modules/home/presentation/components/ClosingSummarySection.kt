/*
 * Shows the "closing so far" summary for a packing as a bold title above a horizontal list of
 * three status cards. Each card is built from one of the packing detail's pending, rejected or
 * reinvoiced amounts, formatted as soles by MoneyUtils.formatSolesTraditional. Each amount is
 * paired with a label and a colored circle drawable. The preview composes the section from a
 * hand-built DetallePackingResponse, so it needs no live data.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.core.utils.MoneyUtils
import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

import java.math.BigDecimal

@Composable
fun ClosingSummarySection(
    packingDetail: DetallePackingResponse
) {
    // Stacks the title and the card list with 8dp between them, both aligned to the start edge.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only the title gets 8dp horizontal padding; the card list is placed without it.
        Text(
            text = "Tu cierre hasta ahora",
            modifier = Modifier.padding(horizontal = 8.dp),
            color = textBlack,
            fontWeight = FontWeight.Bold,
            style = appTypography.titleMedium
        )
        // Each StatusCardItem takes the formatted amount, its label and its circle icon
        // positionally, so swapping arguments would mismatch text and icon. Delivered amounts are
        // not shown in this section.
        StatusCardsHorizontalList(
            listOf(
                StatusCardItem(
                    MoneyUtils.formatSolesTraditional(packingDetail.montoPendiente),
                    "Pendientes",
                    R.drawable.ic_yellow_circle
                ),
                StatusCardItem(
                    MoneyUtils.formatSolesTraditional(packingDetail.montoRechazado),
                    "Rebotes",
                    R.drawable.ic_red_circle
                ),
                StatusCardItem(
                    MoneyUtils.formatSolesTraditional(packingDetail.montoRefacturado),
                    "Refacturados",
                    R.drawable.ic_purple_circle
                )
            )
        )
    }
}

@Preview(showBackground = true, name = "ClosingSummary Preview")
@Composable
fun ClosingSummarySectionPreview() {
    // The pending amount of 100000.00 sits beside two-digit amounts, so the preview shows a
    // six-digit sum in a card next to short ones. BigDecimal(double) turns whole values like 25.00
    // into 25 with scale 0.
    ClosingSummarySection(
        packingDetail = DetallePackingResponse(
            numeroPacking = "001146",
            totalPedidos = 10,
            pedidosEntregados = 5,
            pedidosRechazados = 2,
            pedidosRefacturados = 1,
            pedidosPendientes = 2,
            montoTotal = BigDecimal(200.00),
            montoEntregado = BigDecimal(100.00),
            montoPendiente = BigDecimal(100000.00),
            montoRechazado = BigDecimal(25.00),
            montoRefacturado = BigDecimal(25.00),
            porcentajeEntregado = BigDecimal(50.00)
        )
    )
}
