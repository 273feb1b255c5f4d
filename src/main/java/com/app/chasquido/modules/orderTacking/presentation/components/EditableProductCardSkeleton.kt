/*
 * Shows a loading placeholder shaped like an editable product card: a full-width card whose light
 * gray fill fades in and out. An infinite transition drives the alpha, and the card reads it into
 * its container color on each frame. An empty fixed-ratio box inside the card sets its height.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.app.chasquido.ui.theme.appShapes

@Composable
fun EditableProductCardSkeleton(
    modifier: Modifier = Modifier
) {
    val infiniteTransition = rememberInfiniteTransition(label = "pulse")
    // Alpha rises linearly from 0.1 to 0.3 over 1000ms and then falls back, so one full pulse
    // takes 2 seconds.
    val alpha by infiniteTransition.animateFloat(
        initialValue = 0.1f,
        targetValue = 0.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulse"
    )

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = Color.LightGray.copy(alpha = alpha)
        )
    ) {
        EditableProductCardSkeletonPlaceholder()
    }
}

@Preview(showBackground = true)
@Composable
fun EditableProductCardSkeletonPreview() {
    EditableProductCardSkeleton()
}

/**
 * Declared on ColumnScope so it can only be called inside a column-like slot such as the Card's
 * content. aspectRatio(3f) makes its height a third of its width, so it is 90dp tall at 270dp
 * wide.
 */
@Composable
fun ColumnScope.EditableProductCardSkeletonPlaceholder() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(3f),
    )
}
