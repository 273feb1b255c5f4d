/*
 * Draws a two-tab row whose state lives with the caller. The selected index comes in, and taps go
 * out through onTabSelected, so nothing changes on screen until the caller passes a new index.
 */
package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * The Login (0) and Registro (1) tabs of the auth screen.
 */
@Composable
fun AuthTabs(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    // The indicator reads positions[selectedTab], so selectedTab must be 0 or 1. Any other value
    // throws IndexOutOfBoundsException.
    TabRow(
        selectedTabIndex = selectedTab,
        containerColor = white,
        indicator = { positions ->
            TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(positions[selectedTab]), color = primaryBlue)
        },
        /**
         * This lambda has an empty body, so any slot given it draws nothing.
         */
        divider = @Composable {}
    ) {
        // Each title's list index is the value reported on click, so this order fixes 0 as login
        // and 1 as registration.
        listOf("Iniciar Sesión", "Registro").forEachIndexed { index, title ->
            Tab(
                selected = selectedTab == index,
                onClick = { onTabSelected(index) },
                text = {
                    Text(
                        text = title,
                        color = if (selectedTab == index) primaryBlue else textGray,
                        style = appTypography.titleSmall
                    )
                }
            )
        }
    }
}
