package com.app.chasquido.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.app.chasquido.ui.theme.textBlack

object `ComposableSingletons$AppToastKt` {

    /**
     * Screen readers announce "Cerrar" for this close icon. The textBlack tint sets the icon's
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
