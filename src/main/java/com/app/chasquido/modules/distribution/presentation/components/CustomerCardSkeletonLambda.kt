package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The box fills the width and is a third of it tall, so 300 dp wide gives 100 dp.
 */
internal val CustomerCardSkeletonLambda: @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(3f),
    )
}
