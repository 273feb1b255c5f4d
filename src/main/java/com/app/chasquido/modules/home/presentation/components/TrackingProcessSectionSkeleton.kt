/*
 * Draws a fixed, non-scrolling row of identical grey square cards as a loading placeholder. The
 * composable fills a LazyRow with skeletonItem, which builds one card per index and passes
 * skeletonCardContent in as that card's body. Both lambdas are top-level values, so every card
 * shares the same content.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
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
 * Placeholder of the three tracking cards while the modalities load.
 */
@Composable
fun TrackingProcessSectionSkeleton() {
    // Three 220dp cards plus two 16dp gaps need 692dp, so on narrower screens the row clips the
    // last card, and the user cannot scroll to reveal it.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        userScrollEnabled = false
    ) {
        // The count is fixed at 3, and skeletonItem ignores the index, so all three cards look the
        // same.
        items(3, itemContent = skeletonItem)
    }
}

/**
 * fillMaxSize makes the box cover the card's whole 220dp square, drawing 0.6-alpha grey over the
 * card's 0.2-alpha container.
 */
internal val skeletonCardContent: @Composable ColumnScope.() -> Unit = {
      Box(
      modifier = Modifier.fillMaxSize().background(color = Color.LightGray.copy(alpha = 0.6f))
   )
}

// Placeholder card shown for each item while the tracking process loads
internal val skeletonItem: @Composable LazyItemScope.(Int) -> Unit = { _: Int ->
      Card(
      modifier = Modifier.width(220.dp).aspectRatio(ratio = 1.0f),
      shape = appShapes.medium,
      colors = CardDefaults.cardColors(containerColor = Color.LightGray.copy(alpha = 0.2f)),
      content = skeletonCardContent
   )
}
