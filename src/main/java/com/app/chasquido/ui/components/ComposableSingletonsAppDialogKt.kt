package com.app.chasquido.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

object `ComposableSingletons$AppDialogKt` {

    /**
     * The title is centered, uses titleLarge and takes the textBlack color explicitly.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        val titleLarge = appTypography.titleLarge
        Text(
            text = "Título del Diálogo",
            color = textBlack,
            textAlign = TextAlign.Center,
            style = titleLarge
        )
    }

    /**
     * The ColumnScope receiver ties this to a Column slot. No color is set, so the text uses the
     * style's color or the ambient content color.
     */
    @JvmField
    val lambda_2: @Composable ColumnScope.() -> Unit = {
        val bodyMedium = appTypography.bodyMedium
        Text(
            text = "Este es el contenido del diálogo.",
            textAlign = TextAlign.Center,
            style = bodyMedium
        )
    }

    /**
     * The confirm label uses a fixed Color.Blue rather than a theme color. Its 8dp padding
     * enlarges the touch area.
     */
    @JvmField
    val lambda_3: @Composable () -> Unit = {
        val bodyMedium = appTypography.bodyMedium
        Text(
            text = "Aceptar",
            modifier = Modifier.padding(8.dp),
            color = Color.Blue,
            style = bodyMedium
        )
    }

    /**
     * The cancel label uses a fixed Color.Red and matches the confirm label's 8dp padding.
     */
    @JvmField
    val lambda_4: @Composable () -> Unit = {
        val bodyMedium = appTypography.bodyMedium
        Text(
            text = "Cancelar",
            modifier = Modifier.padding(8.dp),
            color = Color.Red,
            style = bodyMedium
        )
    }
}
