/*
 * Shows a fixed row of four gray placeholder cards while the packing filters load. Both the item
 * content and each card's body are top-level lambda values, passed by reference into the LazyRow
 * items call and into Card, so the row holds no state and every card is built the same way.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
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

// Placeholder card content and list item for the packings filter skeleton.
/**
 * Placeholder of the packing chips while the packings load.
 */
@Composable
fun PackingsFiltersHorizontalListSkeleton(modifier: Modifier = Modifier) {
    // With scrolling off the row stays still, and 8 dp separates each card from the next.
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        userScrollEnabled = false
    ) {
        // The count is fixed at four, and the item lambda ignores the index it is given, so all
        // cards look the same.
        items(4, itemContent = PackingsFiltersSkeletonItem)
    }
}

/**
 * Empty body: the card's size comes only from its own modifier, not from content.
 */
internal val PackingsFiltersSkeletonCardContent: @Composable ColumnScope.() -> Unit = {}
/**
 * Each card is 120 dp wide and, with aspect ratio 3, 40 dp tall.
 */
internal val PackingsFiltersSkeletonItem: @Composable LazyItemScope.(Int) -> Unit = {
    Card(
        modifier = Modifier
            .width(120.dp)
            .aspectRatio(3f),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = Color.LightGray.copy(alpha = 0.2f),
        ),
        content = PackingsFiltersSkeletonCardContent,
    )
}
