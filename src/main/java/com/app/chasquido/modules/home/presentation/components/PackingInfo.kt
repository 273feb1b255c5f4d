/*
 * Shows one packing's header with a progress bar and document counts, computed entirely from a
 * DetallePackingResponse. The progress fraction is worked out once per composition and fed both to
 * the bar and, indirectly, to the counts shown beneath it, so the bar and the numbers come from
 * the same response object. A preview builds a sample response to render it.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.core.utils.TextUtils
import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.darkGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack

import java.math.BigDecimal

/**
 * Title is prefixed to the packing number; callers override the default "PACKING" label to reuse
 * this for other groupings.
 */
@Composable
fun PackingInfo(packingDetail: DetallePackingResponse, title: String = "PACKING") {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Share of orders no longer pending; zero when there are no orders
        val progress = if (packingDetail.totalPedidos > 0) {
            (packingDetail.totalPedidos - packingDetail.pedidosPendientes).toFloat() / packingDetail.totalPedidos
        } else {
            // Without this branch a zero total gives 0f/0, which is NaN, not an exception; e.g. 10
            // total with 4 pending gives 6/10 = 0.6.
            0f
        }
        // The title goes through TextUtils.capitalize before the colon and packing number are
        // appended.
        Text(
            text = "${TextUtils.capitalize(title)}: ${packingDetail.numeroPacking}",
            color = textBlack,
            fontWeight = FontWeight.Bold,
            style = appTypography.titleLarge
        )
        // The lambda form lets the indicator read the fraction when it draws; clip rounds the 8dp
        // bar's ends.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .clip(RoundedCornerShape(4.dp)),
            color = primaryBlue,
            trackColor = darkGray
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // This left figure adds delivered, rejected and refactured counts directly rather than
            // using total minus pending, so it matches the bar only when those three cover every
            // non-pending order.
            Text(
                text = "${packingDetail.pedidosEntregados + packingDetail.pedidosRechazados + packingDetail.pedidosRefacturados} Docs.",
                color = textBlack,
                style = appTypography.bodyMedium
            )
            // Right-hand figure is the full total, so the row reads as done versus all.
            Text(
                text = "${packingDetail.totalPedidos} Docs.",
                color = textBlack,
                style = appTypography.bodyMedium
            )
        }
    }
}

/**
 * Arguments are positional, so their meaning follows DetallePackingResponse's constructor order;
 * the title keeps its default.
 */
@Preview
@Composable
fun PackingInfoPreview() {
    PackingInfo(
        DetallePackingResponse(
            "001146",
            18,
            3,
            2,
            5,
            8,
            BigDecimal("200"),
            BigDecimal("100"),
            BigDecimal("50"),
            BigDecimal("25"),
            BigDecimal("25"),
            BigDecimal("50")
        )
    )
}
