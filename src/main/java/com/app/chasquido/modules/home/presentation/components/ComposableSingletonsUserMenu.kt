package com.app.chasquido.modules.home.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The "Cerrar" description is read by screen readers. The black tint ignores the theme.
 */
internal val closeIcon: @Composable () -> Unit = {
      Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "Cerrar",
      tint = Color.Black
   )
}
