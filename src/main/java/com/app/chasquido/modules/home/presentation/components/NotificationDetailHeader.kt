package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.textBlack

/**
 * Ícono de regreso del header de detalle de notificación
 */
private val notificationDetailBackIcon: @Composable () -> Unit = { Icon(
    painterResource(R.drawable.ic_arrow_back),
    "Regresar",
    Modifier.size(20.dp),
    textBlack
) }
