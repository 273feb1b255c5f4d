/*
 * Draws one translucent gray card with large rounded corners, standing in for a packing card. The
 * card has no size of its own; its height comes from the empty 16:9 box inside it.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.app.chasquido.ui.theme.appShapes

/**
 * Gray placeholder of a packing card while the packings load.
 */
@Composable
fun PackingCardSkeleton() {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = appShapes.large,
        colors = CardDefaults.cardColors(containerColor = Color.LightGray.copy(alpha = 0.2f)),
        content = packingCardSkeletonContent
    )
}

/**
 * The empty Box sets the card's size. At full width w, its height is w × 9 / 16, so a card 320 dp
 * wide is 180 dp tall.
 */
private val packingCardSkeletonContent: @Composable ColumnScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(16 / 9f))
}
