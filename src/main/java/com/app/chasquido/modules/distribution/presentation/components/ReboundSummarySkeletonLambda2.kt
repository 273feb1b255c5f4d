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
 * The index is unused, so all items look the same. Ratio 1 makes a 160 by 160 dp square in 20%
 * gray.
 */
internal val ReboundSummarySkeletonLambda2: @Composable LazyItemScope.(Int) -> Unit = {
    Card(
        modifier = Modifier
            .width(160.dp)
            .aspectRatio(1f),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = Color.LightGray.copy(alpha = 0.2f),
        ),
        content = ReboundSummarySkeletonSingletons.lambda1,
    )
}
