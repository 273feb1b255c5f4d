/*
 * Draws a horizontally scrolling row of filter chips, one per string, in list order. A chip is
 * selected by string equality with selectedPacking, so duplicate strings light up together and a
 * value not in the list lights up none. The component keeps no state. A click only reports the
 * string, and the chip stays unselected until the caller passes that string back.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

/**
 * One chip per packing ("Todos" first); the selected one is filled.
 */
@Composable
fun PackingsFiltersHorizontalList(
    packings: List<String>,
    selectedPacking: String,
    onPackingSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Selected chips are blue with a white label and unselected ones are white with a black
        // label; the colours below switch on the equality check.
        items(packings) { packing ->
            FilterChip(
                selected = packing == selectedPacking,
                onClick = { onPackingSelected(packing) },
                label = { Text(text = packing) },
                shape = appShapes.medium,
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = white,
                    labelColor = textBlack,
                    selectedContainerColor = primaryBlue,
                    selectedLabelColor = white
                )
            )
        }
    }
}
