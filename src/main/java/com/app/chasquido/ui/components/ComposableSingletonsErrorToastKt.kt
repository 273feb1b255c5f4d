package com.app.chasquido.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.app.chasquido.ui.theme.textBlack

object `ComposableSingletons$ErrorToastKt` {

    /**
     * "Cerrar" is the accessible label here. The textBlack tint overrides the default content
     * color.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "Cerrar",
            tint = textBlack
        )
    }
}
