/*
 * Lays out StatusCardItem values as StatusCard composables in a lazy row that scrolls sideways,
 * with 8dp gaps. The caller's modifier applies to the row itself.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.rebounds.presentation.screens.StatusCardItem

/**
 * The summary cards of the rebounds report, in a row that scrolls sideways.
 */
@Composable
fun StatusCardsHorizontalList(
    statusItems: List<StatusCardItem>,
    modifier: Modifier = Modifier
) {
    LazyRow(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // No key is given, so items are tracked by position in the list. Each item's amount, label
        // and icon are passed on unchanged.
        items(statusItems) { item ->
            StatusCard(amount = item.amount, label = item.label, icon = item.icon)
        }
    }
}
