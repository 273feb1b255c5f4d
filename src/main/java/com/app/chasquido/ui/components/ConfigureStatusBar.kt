/*
 * Applies status bar color, layout flags and icon appearance to the hosting Activity window after
 * each recomposition.
 */
package com.app.chasquido.ui.components

import android.app.Activity
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.app.chasquido.ui.theme.White

@Composable
fun ConfigureStatusBar(
    color: Color = White,
    lightStatusBars: Boolean = true,
    transparent: Boolean = false
) {
    val view = LocalView.current
    // Edit mode, as in previews, skips the Activity cast and window calls.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window

            if (transparent) {
                window.statusBarColor = Color.Transparent.toArgb()
                window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            } else {
                window.statusBarColor = color.toArgb()
                // Zero clears all flags, undoing the transparent case's full-screen layout.
                window.decorView.systemUiVisibility = 0
            }

            // Set after the reset so it is not cleared again on older APIs.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = lightStatusBars
        }
    }
}
