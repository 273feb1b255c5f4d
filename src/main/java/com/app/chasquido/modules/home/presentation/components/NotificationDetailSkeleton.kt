/*
 * Draws four full-width gray boxes 16 dp apart, with heights 120, 240, 48 and 48 dp in that order,
 * standing in for the header, customer card and two strips.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes

/**
 * Gray placeholders of the detail's header, customer card and strips while it loads.
 */
@Composable
fun NotificationDetailSkeleton(modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Each height makes one box. Keeping them close to the real sections limits the jump when
        // the content replaces the placeholder.
        listOf(120.dp, 240.dp, 48.dp, 48.dp).forEach { height ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(Color.LightGray.copy(alpha = 0.2f), appShapes.medium)
            )
        }
    }
}
