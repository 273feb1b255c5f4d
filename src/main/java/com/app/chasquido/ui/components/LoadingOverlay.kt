/*
 * While isVisible is true, draws a full-screen dim layer with a centred spinner and swallows taps
 * so nothing beneath reacts. It blocks only what it is drawn over, so it must come after the
 * content, for example as a later child of the same Box.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.app.chasquido.ui.theme.primaryBlue

/**
 * Covers the screen with a progress indicator and takes its touches while isVisible.
 */
@Composable
fun LoadingOverlay(isVisible: Boolean) {
    // When hidden it emits nothing, so it neither dims the screen nor intercepts touches.
    if (!isVisible) return
    // The empty click action with no indication consumes taps without a ripple; the interaction
    // source is remembered so it survives recomposition.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.3f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = primaryBlue)
    }
}
