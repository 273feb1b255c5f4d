package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.runtime.Composable

// Back arrow icon shown in the customer orders header.
object CustomersOrdersHeaderSingletons {
    @JvmField
    var lambda1: @Composable () -> Unit = CustomersOrdersHeaderLambda
}
