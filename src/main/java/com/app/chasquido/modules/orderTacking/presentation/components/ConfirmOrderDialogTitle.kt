package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.appTypography

/**
 * Takes no parameters, so this dialog heading is always the same text.
 */
@Composable
fun ConfirmOrderDialogTitle() {
    Text(
        text = "Confirmar Refacturación",
        style = appTypography.titleLarge,
        color = TextBlack,
    )
}
