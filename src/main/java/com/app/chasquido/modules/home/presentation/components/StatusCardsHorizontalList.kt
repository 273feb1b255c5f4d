/*
 * Lays out status tiles in a row that scrolls sideways and composes only the visible tiles. Each
 * list entry becomes one StatusCard with a fixed width of 150 dp. An empty list gives an empty
 * row.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R

@Composable
fun StatusCardsHorizontalList(
    statusItems: List<StatusCardItem>,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items are produced by index, with no key, so they are tracked by position. For example,
        // three entries take 3×150 + 2×8 = 466 dp plus 8 dp of padding on each side.
        items(statusItems.size) { index ->
            StatusCard(
                amount = statusItems[index].amount,
                label = statusItems[index].label,
                icon = statusItems[index].icon,
                modifier = Modifier.width(150.dp)
            )
        }
    }
}

/**
 * Sample with three entries to check the spacing and scrolling.
 */
@Preview(showBackground = true)
@Composable
fun StatusCardsHorizontalListPreview() {
    StatusCardsHorizontalList(
        listOf(
            StatusCardItem("S/ 1,200", "Ingresos", R.drawable.ic_card),
            StatusCardItem("S/ 800", "Gastos", R.drawable.ic_rebound),
            StatusCardItem("S/ 400", "Balance", R.drawable.ic_order)
        )
    )
}
