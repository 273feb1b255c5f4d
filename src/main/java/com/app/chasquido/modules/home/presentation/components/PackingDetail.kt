package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse
import com.app.chasquido.ui.theme.appShapes

/**
 * A packing's progress, its orders by state and its amounts; type is the packing's kind, shown as
 * the title.
 */
@Composable
fun PackingDetail(packingDetail: DetallePackingResponse, type: String) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        PackingInfo(packingDetail = packingDetail, title = type)
        DistributionStatsSection(packingDetail = packingDetail)
        ClosingSummarySection(packingDetail = packingDetail)
    }
}

/**
 * Gray placeholders of the three parts of PackingDetail while it loads.
 */
@Composable
fun PackingDetailSkeleton() {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        listOf(140.dp, 96.dp, 120.dp).forEach { height ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(Color.LightGray.copy(alpha = 0.2f), appShapes.medium)
            )
        }
    }
}
