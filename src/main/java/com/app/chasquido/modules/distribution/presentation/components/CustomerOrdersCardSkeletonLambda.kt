package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing, so the placeholder's look comes only from its container.
 */
internal val CustomerOrdersCardSkeletonLambda: @Composable ColumnScope.() -> Unit = {}
