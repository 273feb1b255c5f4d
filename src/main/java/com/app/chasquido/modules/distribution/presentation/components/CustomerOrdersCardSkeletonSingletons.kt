package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Empty card content used by the customer orders card skeleton.
object CustomerOrdersCardSkeletonSingletons {
    /**
     * Since this is a var, reassigning it changes the content for every caller.
     */
    @JvmField
    var lambda1: @Composable ColumnScope.() -> Unit = CustomerOrdersCardSkeletonLambda
}
