package com.app.chasquido.modules.home.presentation.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.app.chasquido.R
import com.app.chasquido.ui.theme.textBlack

// Define iconos para el header
    val menuIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_menu),
            contentDescription = "Perfil",
            tint = textBlack
        )
    }

    /**
     * Screen readers announce "Notificaciones" for this icon. The tint repaints the bell drawable
     * in textBlack, replacing its own colours.
     */
    val notificationIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_bell),
            contentDescription = "Notificaciones",
            tint = textBlack
        )
    }
