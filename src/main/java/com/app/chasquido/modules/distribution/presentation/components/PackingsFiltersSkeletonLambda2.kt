package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes

/**
 * The Int item index is ignored, so every item is identical. A width of 120 dp at ratio 3 gives a
 * 40 dp tall card in 20% gray.
 */
internal val PackingsFiltersSkeletonLambda2: @Composable LazyItemScope.(Int) -> Unit = {
    Card(
        modifier = Modifier
            .width(120.dp)
            .aspectRatio(3f),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = Color.LightGray.copy(alpha = 0.2f),
        ),
        content = PackingsFiltersSkeletonSingletons.lambda1,
    )
}
