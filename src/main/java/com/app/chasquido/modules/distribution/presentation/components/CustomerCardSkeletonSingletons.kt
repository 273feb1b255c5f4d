package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Card content shared by the customer card skeleton.
object CustomerCardSkeletonSingletons {
    @JvmField
    var lambda1: @Composable ColumnScope.() -> Unit = CustomerCardSkeletonLambda
}
