/*
 * Renders a two-tab row whose selection state is owned by the caller. The selected index comes in
 * as a parameter and taps only report an index through onTabSelected, so the highlight moves only
 * after the caller passes back a new selectedTabIndex.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * The preview's two tabs: Pedido Original (0) and Pedido Refacturado (1).
 */
@Composable
fun PreviewOrderTabs(
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    TabRow(selectedTabIndex = selectedTabIndex, containerColor = white, contentColor = primaryBlue) {
        // Each tab's index is its position in this list, so reordering the titles changes which
        // index each tab reports and highlights.
        listOf("Pedido Original", "Pedido Refacturado").forEachIndexed { index, title ->
            Tab(
                selected = selectedTabIndex == index,
                onClick = { onTabSelected(index) },
                text = {
                    Text(
                        text = title,
                        color = if (selectedTabIndex == index) primaryBlue else textGray,
                        style = appTypography.titleSmall
                    )
                }
            )
        }
    }
}
