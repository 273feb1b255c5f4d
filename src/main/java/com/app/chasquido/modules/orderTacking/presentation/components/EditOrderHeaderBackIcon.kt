package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.ui.theme.TextBlack

/**
 * Draws only the 20dp icon with no click handling; the caller supplies the tap target. Screen
 * readers announce the description.
 */
@Composable
fun EditOrderHeaderBackIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back),
        contentDescription = "Regresar",
        modifier = Modifier.size(20.dp),
        tint = TextBlack
    )
}
