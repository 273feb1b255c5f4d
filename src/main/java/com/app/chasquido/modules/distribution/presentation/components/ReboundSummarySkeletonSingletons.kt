package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Placeholder card content and list item for the rebound summary skeleton.
object ReboundSummarySkeletonSingletons {
    /**
     * lambda2 reads this when composing, so replacing it changes the content of every summary
     * placeholder.
     */
    @JvmField
    var lambda1: @Composable ColumnScope.() -> Unit = ReboundSummarySkeletonLambda1

    @JvmField
    var lambda2: @Composable LazyItemScope.(Int) -> Unit = ReboundSummarySkeletonLambda2
}
