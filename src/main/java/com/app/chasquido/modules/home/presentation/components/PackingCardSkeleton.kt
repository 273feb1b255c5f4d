package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * 16 / 9f is float division (about 1.78), so a 320dp-wide box is 180dp tall.
 */
private val packingCardSkeletonContent: @Composable ColumnScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(16 / 9f))
}
