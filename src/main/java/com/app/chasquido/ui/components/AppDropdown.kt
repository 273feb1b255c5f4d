/*
 * Renders a generic labelled dropdown field: an optional label, a 48dp clickable box showing the
 * current item or a placeholder, a menu anchored to that box, and an optional error line. The
 * caller owns the selection. The component shows whatever `item` is passed in and reports picks
 * only through `onItemSelected`, so the field changes only when the caller passes the new item
 * back. Internally it keeps just two pieces of state: whether the menu is open, and the measured
 * size of the box, which sets the menu's width.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * `item` is displayed as given and is not checked against `items`, so a value missing from the
 * list still shows its label.
 */
@Composable
fun <T> AppDropdown(
    items: List<DropdownItem<T>>,
    item: DropdownItem<T>? = null,
    onItemSelected: (DropdownItem<T>) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String = "Seleccione una opción",
    icon: ImageVector? = null,
    enabled: Boolean = true,
    isError: Boolean = false,
    errorMessage: String? = null
) {
    // Set by tapping the box and cleared on dismiss or on any pick; `remember` keeps it across
    // recompositions only.
    var expanded by remember { mutableStateOf(false) }
    // Holds the box size in pixels and starts at zero, so the menu's width is 0dp until
    // `onGloballyPositioned` reports the first real size.
    var dropdownFieldSize by remember { mutableStateOf(IntSize.Zero) }

    // The branches are checked in order, so an error overrides focus: with `isError` true and the
    // menu open, the border is red, not blue.
    val borderColor = when {
        isError -> Color.Red
        expanded -> primaryBlue
        else -> borderGray
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sección de Etiqueta
        label?.run {
            // `run` exposes the label as `this`. The label turns red together with the border when
            // `isError` is set.
            Text(
                modifier = Modifier.padding(
                    bottom = 4.dp
                ),
                text = this,
                color = if (isError) Color.Red else textBlack,
                style = appTypography.labelMedium,
            )
        }

        // Boton desplegable
        val boxColor = if (enabled) white else Color.LightGray.copy(0.1f)
        // `clip` comes before `background` and `clickable`, so both the fill and the touch ripple
        // follow the rounded shape. `clickable(enabled)` stops a disabled field from ever opening
        // the menu.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(appShapes.medium)
                .background(color = boxColor)
                .border(1.dp, borderColor, appShapes.medium)
                .clickable(enabled = enabled) { expanded = !expanded }
                .onGloballyPositioned { coordinates ->
                    dropdownFieldSize = coordinates.size
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Fila para contener: Icono de entrada + Texto + Flecha desplegable
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Icono principal del combo box si se proporciona
                icon?.let {
                    // This is the caller's leading icon, which turns red on error. It is
                    // independent of the selected item's icon below, so both can appear side by
                    // side.
                    Icon(
                        imageVector = it,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = if (isError) Color.Red else textGray
                    )
                    // This gap is added only when the icon exists, so no empty space is left
                    // without one.
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // Icono del elemento del menú desplegable si se proporciona
                item?.icon?.let {
                    // This shows the selected item's own icon, if it has one. It always stays
                    // gray, even on error.
                    Icon(
                        imageVector = it,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = textGray
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // `weight(1f)` takes all leftover row width, which pins the arrow to the end. Long
                // labels are cut to one line with an ellipsis. The placeholder is dimmed to tell
                // it apart from a real choice.
                Text(
                    modifier = Modifier.weight(1f),
                    text = item?.label ?: placeholder,
                    color = if (item != null) textBlack else textGray.copy(alpha = 0.8f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appTypography.bodyMedium
                )

                // The arrow and its accessibility text flip with `expanded`, so screen readers
                // hear whether tapping will open or close the menu.
                Icon(
                    imageVector = if (expanded) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown,
                    contentDescription = if (expanded) "Contraer" else "Expandir",
                    tint = textGray
                )
            }

            // Menú desplegable
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = {
                    expanded = false
                },
                modifier = Modifier
                    .width(with(LocalDensity.current) { dropdownFieldSize.width.toDp() })
                    .background(white)
            ) {
                // Every entry reports itself to the caller and then closes the menu. The current
                // selection is not marked in the list.
                items.forEach {
                    // `enabled` repeats the field's flag, although a disabled field cannot open
                    // the menu in the first place.
                    DropdownMenuItem(
                        text = { Text(text = it.label) },
                        onClick = {
                            onItemSelected(it)
                            expanded = false
                        },
                        enabled = enabled
                    )

                }
            }

        }

        // Both conditions are needed to show this text. `isError` without a message only recolors
        // the label, border and leading icon.
        if (isError && errorMessage != null) {
            Text(
                modifier = Modifier.padding(start = 4.dp, top = 4.dp),
                text = errorMessage,
                color = Color.Red,
                style = appTypography.labelSmall
            )
        }


    }
}

/**
 * This is a design-time preview and holds no logic used at runtime.
 */
@Preview(showBackground = true)
@Composable
fun AppDropdownPreview() {
    // Each entry is built from an Int value and a display label.
    val comboItems = listOf(
        DropdownItem(1, "Opción 1"),
        DropdownItem(2, "Opción 2"),
        DropdownItem(3, "Opción 3"),
        DropdownItem(4, "Opción 4"),
        DropdownItem(5, "Opción 5")
    )
    // The preview starts with the first option selected, so the placeholder is not visible here.
    var selectedItem by remember { mutableStateOf(comboItems[0]) }

    // Writing the pick back into `selectedItem` completes the loop the component relies on: the
    // state changes, the preview recomposes, and the field shows the new label.
    AppDropdown(
        items = comboItems,
        item = selectedItem,
        onItemSelected = { selectedItem = it },
        placeholder = "Selecciona una opción"
    )

}
