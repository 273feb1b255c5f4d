package com.app.chasquido.modules.home.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * Título del diálogo para finalizar una pausa
 */
private val endPauseDialogTitle: @Composable () -> Unit = { Text(
    text = "Finalizar Pausa",
    color = textBlack,
    style = appTypography.titleLarge
) }
