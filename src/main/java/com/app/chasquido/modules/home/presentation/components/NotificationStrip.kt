package com.app.chasquido.modules.home.presentation.components

import androidx.compose.runtime.Composable
import com.app.chasquido.R
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack

/**
 * Fixed sample values show the strip's look without any real notification data.
 */
private val notificationStripSample: @Composable () -> Unit = { NotificationStrip(
    icon = R.drawable.ic_warning2,
    text = "Este es un mensaje de notificación",
    backgroundColor = primaryBlue,
    textColor = textBlack
) }
