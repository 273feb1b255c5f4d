package com.app.chasquido.modules.home.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * Título del diálogo de cambio de placa
 */
private val changePlateDialogTitle: @Composable () -> Unit = { Text(
    text = "Cambio de Placa",
    color = textBlack,
    style = appTypography.titleLarge
) }
