/*
 * Renders three floating buttons stacked 8 dp apart, each only forwarding its click to the
 * caller's lambda. Zooming and centring are done by whoever supplies the lambdas.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.white

/**
 * The map's zoom in, zoom out and center-on-me buttons, stacked.
 */
@Composable
fun MapControls(
    onZoomIn: () -> Unit,
    onZoomOut: () -> Unit,
    onCenter: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // List order is the top-to-bottom order of the buttons. Each Triple holds icon, spoken
        // description and handler, so adding a button takes only one more entry.
        listOf(
            Triple(Icons.Default.Add, "Acercar", onZoomIn),
            Triple(Icons.Default.Remove, "Alejar", onZoomOut),
            Triple(Icons.Default.MyLocation, "Mi ubicación", onCenter)
        ).forEach { (icon, description, onClick) ->
            FloatingActionButton(onClick = onClick, containerColor = white, contentColor = primaryBlue) {
                // The description is what screen readers announce for a button that has only an
                // icon.
                Icon(imageVector = icon, contentDescription = description)
            }
        }
    }
}
