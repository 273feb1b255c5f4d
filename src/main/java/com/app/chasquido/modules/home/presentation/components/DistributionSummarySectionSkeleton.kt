/*
 * Renders a row of three translucent gray cards that hold the place of the statistics cards while
 * they load. The row sets the spacing, and one shared item lambda draws each empty card.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes

/**
 * Placeholder of the statistics cards while they load.
 */
@Composable
fun DistributionSummarySectionSkeleton() {
    // Scrolling is off so the placeholder row cannot move. Three 160 dp cards with two 16 dp gaps
    // span 512 dp, and whatever does not fit on screen simply stays out of view.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = false
    ) {
        // The lambda ignores the item index, so all three cards look the same. With
        // aspectRatio(2f), each 160 dp card is 80 dp tall.
        items(3, itemContent = distributionSummarySkeletonItem)
    }
}

// Tarjeta vacía que ocupa el lugar de cada elemento mientras carga
private val distributionSummarySkeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
    Card(
        modifier = Modifier
            .width(160.dp)
            .aspectRatio(2f),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = Color.LightGray.copy(alpha = 0.2f)
        )
    ) {}
}
