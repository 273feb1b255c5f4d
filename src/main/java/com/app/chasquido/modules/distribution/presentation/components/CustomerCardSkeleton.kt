/*
 * Draws a faint gray, full-width card as a loading placeholder for a customer card. The card body
 * is a lambda held in a top-level value, so the same content instance is passed to Card on every
 * recomposition and needs no state of its own.
 */
package com.app.chasquido.modules.distribution.presentation.components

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

// Card content shared by the customer card skeleton.
/**
 * Gray placeholder of a customer card while the customers load.
 */
@Composable
fun CustomerCardSkeleton() {
    // The 0.2 alpha keeps the light gray faint.
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = Color.LightGray.copy(alpha = 0.2f)),
        content = CustomerCardSkeletonContent
    )
}

/**
 * An empty Box with aspect ratio 3 gives the card its height, so a card 300 dp wide is 100 dp
 * tall.
 */
internal val CustomerCardSkeletonContent: @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(3f),
    )
}
