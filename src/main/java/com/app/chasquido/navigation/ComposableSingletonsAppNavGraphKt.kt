package com.app.chasquido.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import com.app.chasquido.modules.rebounds.presentation.screens.ReboundsScreen

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsAppNavGraphKt {

    /**
     * Shows ReboundsScreen, ignoring the animation scope and back stack entry passed in.
     */
    internal var `lambda-1`: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit =
        { _, _ ->
            ReboundsScreen()
        }
}
