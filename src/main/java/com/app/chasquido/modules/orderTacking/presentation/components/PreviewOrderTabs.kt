package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.runtime.Composable

/**
 * Emits no UI, so calling it adds nothing to the layout.
 */
@Composable
fun PreviewOrderTabs() {
}
