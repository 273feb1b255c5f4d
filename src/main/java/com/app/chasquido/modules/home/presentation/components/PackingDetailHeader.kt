/*
 * Draws a top bar with a back button at the left and a fixed title centred across the whole bar.
 * Both are white, so a dark background must be drawn behind the bar.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.white

/**
 * Top bar of the packing detail, drawn over the screen's blue shape: back and the title in white.
 */
@Composable
fun PackingDetailHeader(onBackClick: () -> Unit) {
    // statusBarsPadding comes before height, so the bar is 56 dp tall plus the status bar inset,
    // with the content kept below the system bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(56.dp)
    ) {
        // The back button is aligned on its own at the start. The title is centred on the full
        // width of the Box, not on the space left beside the button.
        IconButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart).padding(start = 4.dp)) {
            Icon(painterResource(R.drawable.ic_arrow_back), contentDescription = "Regresar", tint = white, modifier = Modifier.size(20.dp))
        }
        Text(
            text = "Detalle de Packing",
            modifier = Modifier.align(Alignment.Center),
            color = white,
            style = appTypography.headlineMedium
        )
    }
}
