package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Placeholder card content and list item for the packings filter skeleton.
object PackingsFiltersSkeletonSingletons {
    /**
     * lambda2 reads this on each composition, so reassigning it changes every filter placeholder.
     */
    @JvmField
    var lambda1: @Composable ColumnScope.() -> Unit = PackingsFiltersSkeletonLambda1

    @JvmField
    var lambda2: @Composable LazyItemScope.(Int) -> Unit = PackingsFiltersSkeletonLambda2
}
