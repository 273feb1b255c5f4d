package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

// Placeholder card content and list item for the rebound summary skeleton.
/**
 * Placeholder of the four summary cards of the rebounds report while it loads.
 */
@Composable
fun ReboundSummarySectionSkeleton() {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = false
    ) {
        items(4, itemContent = ReboundSummarySkeletonItem)
    }
}

/**
 * Placeholder of the per-article detail of the rebounds report while it loads.
 */
@Composable
fun ReboundDetailSectionSkeleton() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(4) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp)
                    .background(Color.LightGray.copy(alpha = 0.2f), appShapes.medium)
            )
        }
    }
}

/**
 * Draws nothing, so the square gray card around it is the placeholder.
 */
internal val ReboundSummarySkeletonCardContent: @Composable ColumnScope.() -> Unit = {}
/**
 * The index is unused, so all items look the same. Ratio 1 makes a 160 by 160 dp square in 20%
 * gray.
 */
internal val ReboundSummarySkeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
    Card(
        modifier = Modifier
            .width(160.dp)
            .aspectRatio(1f),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = Color.LightGray.copy(alpha = 0.2f),
        ),
        content = ReboundSummarySkeletonCardContent,
    )
}
