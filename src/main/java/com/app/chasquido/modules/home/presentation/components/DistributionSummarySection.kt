/*
 * Shows a heading over the summary cards. It passes the statistics object whole to
 * DistributionSummaryCardsHorizontalList and reads none of its fields itself.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.home.domain.dto.response.EstadisticaPedidoResponse
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.TextBlack

/**
 * The day's delivered, re-invoiced and rebounded orders with their amounts.
 */
@Composable
fun DistributionSummarySection(statistics: EstadisticaPedidoResponse) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "Resumen de Distribución",
            style = AppTypography.headlineMedium,
            color = TextBlack,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.height(16.dp))
        // All figures and amounts are drawn by the card list; this section only adds the title and
        // the 16 dp gap above it.
        DistributionSummaryCardsHorizontalList(estadistica = statistics)
    }
}
