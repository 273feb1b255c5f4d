/*
 * Draws a four-tab bottom navigation bar from the route of the NavController's current back-stack
 * entry, and hides the bar on routes listed as bar-free. The current route is read as state, so
 * the bar recomposes after every navigation change. That route decides whether anything is drawn
 * and which tab is highlighted. Tapping a tab that is not selected navigates to its route with
 * single-top launch and saved, restored tab state.
 */
package com.app.chasquido.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.app.chasquido.R
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * List order is the left-to-right tab order. Each tab's route is compared for exact equality with
 * the current route, so a tab is highlighted only on its own route and not on other screens
 * reached from it.
 */
val bottomNavItems = listOf(
    BottomNavItem(Screen.Home.route, R.string.nav_home, R.drawable.ic_home),
    BottomNavItem(Screen.Reparto.route, R.string.nav_reparto, R.drawable.ic_pin),
    BottomNavItem(Screen.Pedidos.route, R.string.nav_pedidos, R.drawable.ic_order),
    BottomNavItem(Screen.Rebotes.route, R.string.nav_rebotes, R.drawable.ic_rebound)
)

// Routes (or route prefixes before any "{" argument) on which the bottom bar is hidden
val routesWithoutBottomBar = listOf(
    Screen.Splash.route,
    Screen.Login.route,
    Screen.PackingDetail.route,
    Screen.CustomersOrders.route,
    Screen.OrderTacking.route,
    Screen.OrderPreview.route,
    Screen.Permissions.route,
    Screen.Notifications.route,
    Screen.NotificationDetail.route
)

@Composable
fun BottomNavBar(navController: NavController) {
    // This is null until the graph has a current destination, and in that case the bar is not
    // drawn at all.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route

    // Matching is by prefix. A template such as detail/{id} is cut to detail/, which matches
    // detail/42. A template without "{" is used whole, so any route that merely starts with it
    // also hides the bar.
    if (currentRoute != null && routesWithoutBottomBar.none { route ->
            currentRoute.startsWith(route.substringBefore("{"))
        }) {
        // The Surface only adds the 8dp shadow. Tonal elevation is zero here and on the
        // NavigationBar, so the white container is not tinted.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = white,
            tonalElevation = 0.dp,
            shadowElevation = 8.dp
        ) {
            NavigationBar(
                modifier = Modifier.fillMaxWidth(),
                containerColor = white,
                tonalElevation = 0.dp
            ) {
                // Each tab's state comes from the same currentRoute read above, so at most one tab
                // can be selected.
                bottomNavItems.forEach { item ->
                    val isSelected = currentRoute == item.route

                    // The click is ignored when the tab is already selected, so tapping the
                    // current tab neither navigates nor resets its state.
                    NavigationBarItem(
                        selected = isSelected,
                        onClick = {
                            if (!isSelected) {
                                navController.navigate(item.route) {
                                    // Popping to Home (the start destination, Splash, is never
                                    // left on the stack) keeps tabs one level deep on the back
                                    // stack. saveState stores the popped tab's state so
                                    // restoreState can bring it back when that tab is chosen
                                    // again.
                                    popUpTo(Screen.Home.route) {
                                        saveState = true
                                    }
                                    // This stops a second copy of the tab's destination from being
                                    // pushed when it is already on top of the stack.
                                    launchSingleTop = true
                                    restoreState = true
                                }
                            }
                        },
                        icon = {
                            Icon(
                                painter = painterResource(id = item.iconResId),
                                contentDescription = stringResource(id = item.titleResId)
                            )
                        },
                        label = {
                            Text(text = stringResource(id = item.titleResId))
                        },
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = white,
                            unselectedIconColor = textGray,
                            selectedTextColor = primaryBlue,
                            indicatorColor = primaryBlue,
                            unselectedTextColor = textGray,
                        )
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun BottomNavBarPreview() {
    // This controller has no graph, so its current route is null and the preview renders nothing.
    val navController = NavController(LocalContext.current)
    BottomNavBar(navController = navController)
}
