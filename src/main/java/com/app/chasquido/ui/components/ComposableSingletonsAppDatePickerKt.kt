package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$AppDatePickerKt` {

    /**
     * The RowScope receiver means this can only be called inside a Row-based slot.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = "Seleccionar Fecha"
        )
    }
}
