/*
 * Draws the trash drawable as a 20 dp icon and adds no click handling of its own.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.app.chasquido.R

@Composable
fun EditableProductCardTrashIcon() {
    // Color.Unspecified keeps the drawable's own colors instead of tinting it with the local
    // content color.
    Icon(
        painter = painterResource(R.drawable.ic_trash),
        contentDescription = "Eliminar Producto",
        modifier = Modifier.size(20.dp),
        tint = Color.Unspecified,
    )
}
