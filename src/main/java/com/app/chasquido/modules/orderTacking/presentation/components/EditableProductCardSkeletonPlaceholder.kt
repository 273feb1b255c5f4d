package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The ColumnScope receiver means this can only be called inside a Column.
 */
@Composable
fun ColumnScope.EditableProductCardSkeletonPlaceholder() {
    // Height is width / 3, e.g. 360dp wide gives 120dp tall.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .aspectRatio(3f),
    )
}
