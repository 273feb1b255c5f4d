package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Draws nothing, so the square gray card around it is the placeholder.
 */
internal val ReboundSummarySkeletonLambda1: @Composable ColumnScope.() -> Unit = {}
