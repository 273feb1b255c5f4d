/*
 * Holds one dropdown option: a typed id, label, and optional subtitle and icon.
 */
package com.app.chasquido.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

data class DropdownItem<T>(
    val id: T,
    val label: String,
    val subtitle: String? = null,
    val icon: ImageVector? = null,
)
