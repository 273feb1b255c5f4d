package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing, so the card's fixed size and tint form the placeholder.
 */
internal val PackingsFiltersSkeletonLambda1: @Composable ColumnScope.() -> Unit = {}
