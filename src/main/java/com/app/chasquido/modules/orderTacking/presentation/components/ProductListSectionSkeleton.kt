/*
 * Draws a loading placeholder for a product list: a pulsing half-width header bar above ten
 * placeholder product cards in a lazy list. The pulse comes from an infinite transition owned by
 * the section composable. Only the header bar reads the pulse, while each card row delegates to
 * EditableProductCardSkeleton.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ProductListSectionSkeleton(modifier: Modifier = Modifier) {
    // The transition is remembered, so the pulse keeps running across recompositions instead of
    // restarting each time.
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // Alpha ramps linearly from 0.1 to 0.3 over 1000 ms, then Reverse plays it back down, so one
    // full bright-and-dim cycle takes 2000 ms.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The header placeholder spans half the available width and re-reads alpha on each
        // animation frame.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(32.dp)
                .background(
                    color = Color.LightGray.copy(alpha = alpha),
                )
        )
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            (1..10).forEach { _ ->
                item {
                    ProductListSectionSkeletonItem()
                }
            }
        }
    }
}

@Preview
@Composable
fun ProductListSectionSkeletonPreview() {
    ProductListSectionSkeleton()
}

/**
 * The LazyItemScope receiver only limits where this can be called; the scope itself is not used.
 */
@Composable
fun LazyItemScope.ProductListSectionSkeletonItem() {
    EditableProductCardSkeleton()
}
