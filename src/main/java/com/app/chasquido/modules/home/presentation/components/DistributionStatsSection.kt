/*
 * Lays out three order counts from a packing detail side by side: delivered, rejected and
 * reinvoiced. Each count becomes one DistributionStatItem with its own box drawable and caption.
 * The pending count and all monetary fields are left out here. The preview feeds in consistent
 * sample data.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import com.app.chasquido.R
import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse

import java.math.BigDecimal

@Composable
fun DistributionStatsSection(
    packingDetail: DetallePackingResponse
) {

    // SpaceBetween pins the first and last items to the row edges and centers the middle one in
    // the leftover space. Top alignment lines up items of uneven height along their tops.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
        // Color.Unspecified is passed to every item, so each box icon keeps the colors from its
        // own drawable.
        DistributionStatItem(
            iconRes = R.drawable.ic_box_delivered,
            value = packingDetail.pedidosEntregados,
            label = "Entregados",
            color = Color.Unspecified
        )
        // The rejected count, pedidosRechazados, is captioned "Rebotados".
        DistributionStatItem(
            iconRes = R.drawable.ic_box_rebounded,
            value = packingDetail.pedidosRechazados,
            label = "Rebotados",
            color = Color.Unspecified
        )
        DistributionStatItem(
            iconRes = R.drawable.ic_box_refactored,
            value = packingDetail.pedidosRefacturados,
            label = "Refacturados",
            color = Color.Unspecified
        )
    }
}

@Preview(showBackground = true, name = "DeliveryStats Preview")
@Composable
fun DeliveryStatsSectionPreview() {
    // The counts add up: 5 delivered + 2 bounced + 1 reinvoiced + 2 pending = 10 totalPedidos. The
    // amounts 100 + 50 + 25 + 25 = 200 montoTotal, and half the orders are delivered.
    DistributionStatsSection(
        packingDetail = DetallePackingResponse(
            numeroPacking = "001146",
            totalPedidos = 10,
            pedidosEntregados = 5,
            pedidosRechazados = 2,
            pedidosRefacturados = 1,
            pedidosPendientes = 2,
            montoTotal = BigDecimal(200.00),
            montoEntregado = BigDecimal(100.00),
            montoPendiente = BigDecimal(50.00),
            montoRechazado = BigDecimal(25.00),
            montoRefacturado = BigDecimal(25.00),
            porcentajeEntregado = BigDecimal(50.00)
        )
    )
}
