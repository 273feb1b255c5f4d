/*
 * Defines the app's navigation destinations as a closed set of route strings, plus a lookup from a
 * screen to a title string resource. Routes with brace placeholders are patterns, and each nested
 * createRoute fills those placeholders in the same order so the built string matches its pattern.
 */
package com.app.chasquido.navigation

import com.app.chasquido.R

sealed class Screen(val route: String) {
    object Splash : Screen("splash")
    object Permissions : Screen("permissions")
    object Login : Screen("login")
    object Home : Screen("home")
    object Reparto : Screen("reparto")
    object Rebotes : Screen("rebotes")
    object Pedidos : Screen("pedidos")
    object Notifications : Screen("notifications")
    object NotificationDetail : Screen("notification_detail/{notificationId}") {
        /**
         * Builds a concrete route, for example createRoute(42) gives "notification_detail/42".
         */
        fun createRoute(notificationId: Long) = "notification_detail/$notificationId"
    }
    object PackingDetail : Screen("packing_detail/{packingId}/{tipo}") {
        /**
         * Arguments are joined in pattern order, so createRoute("P1", "A") yields
         * "packing_detail/P1/A".
         */
        fun createRoute(packingId: String, tipo: String) = "packing_detail/$packingId/$tipo"
    }

    object OrderTacking : Screen("order_tacking/{orderId}") {
        fun createRoute(orderId: String) = "order_tacking/$orderId"
    }

    object CustomersOrders : Screen("customers_orders/{customerId}/{localCode}") {
        fun createRoute(customerId: String, localCode: String) = "customers_orders/$customerId/$localCode"
    }

    object OrderPreview : Screen("order_preview/{orderId}") {
        fun createRoute(orderId: String) = "order_preview/$orderId"
    }

    companion object {
        /**
         * Only Home, Reparto, Pedidos and Rebotes have their own label, so detail and setup
         * screens fall through to the app name.
         */
        fun getStringRes(screen: Screen) = when(screen) {
            is Home -> R.string.nav_home
            is Reparto -> R.string.nav_reparto
            is Pedidos -> R.string.nav_pedidos
            is Rebotes -> R.string.nav_rebotes
            // Las demás pantallas usan el nombre de la app
            else -> {
                R.string.app_name
            }
        }
    }
}
