/*
 * Builds the app's Compose navigation graph: it maps each Screen route to its screen composable
 * and turns each screen's callbacks into NavHostController calls. Startup goes from Splash to
 * Login, Permissions or Home, chosen from the TokenManager login state and
 * TrackingPermissionChecker. Each of these one-way steps pops the screen it leaves, so Back cannot
 * return to it. Routes with arguments read them from the back stack entry's Bundle and fall back
 * to defaults when they are absent. A logout lambda, passed to Home, stops location tracking,
 * clears the session and resets the stack to Login.
 */
package com.app.chasquido.navigation

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.core.service.location.LocationForegroundService
import com.app.chasquido.core.service.location.TrackingPermissionChecker
import com.app.chasquido.modules.auth.presentation.screens.AuthScreen
import com.app.chasquido.modules.auth.presentation.screens.PermissionsScreen
import com.app.chasquido.modules.auth.presentation.screens.SplashScreen
import com.app.chasquido.modules.distribution.presentation.screens.CustomersOrdersScreen
import com.app.chasquido.modules.distribution.presentation.screens.DistributionScreen
import com.app.chasquido.modules.home.presentation.screens.HomeScreen
import com.app.chasquido.modules.home.presentation.screens.NotificationDetailScreen
import com.app.chasquido.modules.home.presentation.screens.NotificationScreen
import com.app.chasquido.modules.home.presentation.screens.PackingDetailScreen
import com.app.chasquido.modules.orderTacking.presentation.screens.EditOrderScreen
import com.app.chasquido.modules.orderTacking.presentation.screens.OrderPreviewScreen
import com.app.chasquido.modules.orders.presentation.screens.OrdersScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.app.chasquido.modules.rebounds.presentation.screens.ReboundsScreen

/**
 * Takes the controller that owns the back stack, the route shown first, and the TokenManager used
 * both for the Splash login check and for logout. The logout lambda is defined in the function
 * body without remember.
 */
@Composable
fun AppNavGraph(
    navController: NavHostController, startDestination: String, tokenManager: TokenManager
    ) {


    // Log the configured start destination
    Log.d("AppNavGraph", "Configuring NavHost with start destination: $startDestination")


    // Manejador de logout con detención de servicios
    val handleLogout: (Context) -> Unit = { context ->
        // Detener el servicio de ubicación
        CoroutineScope(Dispatchers.IO).launch {
            // The coroutine runs in a new CoroutineScope that is not tied to any composable, so it
            // keeps running if Home leaves composition. The steps run in order: tracking stops,
            // then the session is cleared, then navigation happens. A throw at any step skips the
            // later steps and only shows the toast.
            try {
                // Detener tracking de ubicación
                withContext(Dispatchers.Main) {
                    // Switched to the main dispatcher because the surrounding coroutine runs on
                    // IO. The context is the one the caller passes in.
                    LocationForegroundService.stopLocationTracking(context)
                    Log.d("Navigation", "Servicio de tracking detenido durante logout")
                }

                // Limpiar sesión
                tokenManager.clearSession()

                // Navegar al login
                withContext(Dispatchers.Main) {
                    // clearSession runs on the IO dispatcher between the two main-thread blocks,
                    // so navigation only happens after it returns.
                    navController.navigate(Screen.Login.route) {
                        // Popping up to the graph's own id with inclusive removes every entry, so
                        // Login becomes the only destination and Back does not return to Home.
                        popUpTo(navController.graph.id) { inclusive = true }
                    }
                    Log.d("Navigation", "Navegación a login completada")
                }
            } catch (e: Exception) {
                // Errors from any of the three steps land here, and the user stays on the current
                // screen.
                Log.e("Navigation", "Error durante logout: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Error al cerrar sesión", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Destinations are registered by route string, and startDestination must match one of them.
    // Each navArgument name must match a placeholder in the corresponding Screen route.
    NavHost(
        navController = navController, startDestination = startDestination
    ) {
        // --- Splash ---
        composable(Screen.Splash.route) {
            Log.d("Navigation", "Entered Splash screen route")
            val context = LocalContext.current
            // remember keeps one checker for as long as this destination stays in composition,
            // instead of building a new one on each recomposition.
            val trackingPermissionChecker = remember { TrackingPermissionChecker(context) }

            // checkAuth returns a route string, and onNavigate navigates to whatever route it is
            // given while removing the Splash entry.
            SplashScreen(onNavigate = { destination ->
                Log.d("Navigation", "Navigating from Splash to: $destination")
                navController.navigate(destination) {
                    popUpTo(Screen.Splash.route) { inclusive = true }
                }
            }, checkAuth = {
                if (!tokenManager.isLoggedIn()) {
                    // Usuario no logueado, redirigir a login
                    Log.d("Navigation", "Usuario no logueado, redirigiendo a Login")
                    // Login state is checked first, so a logged-out user goes to Login even if
                    // every permission is granted.
                    Screen.Login.route
                } else if (trackingPermissionChecker.areAllPermissionsGranted()) {
                    // Usuario logueado y todos los permisos concedidos, redirigir a home
                    Log.d("Navigation", "Usuario logueado y con todos los permisos, redirigiendo a Home")
                    Screen.Home.route
                } else {
                    // Usuario logueado pero faltan permisos, redirigir a permisos
                    Log.d("Navigation", "Usuario logueado pero faltan permisos, redirigiendo a Permissions")
                    // A logged-in user with all permissions gets Home; a logged-in user with any
                    // permission missing gets Permissions.
                    Screen.Permissions.route
                }
            })
        }
        // --- Auth ---
        composable(Screen.Login.route) {
            Log.d("Navigation", "Entered Login screen route")
            val context = LocalContext.current
            val trackingPermissionChecker = remember { TrackingPermissionChecker(context) }

            // The trailing lambda runs after login succeeds. The same permission check as Splash
            // picks Home or Permissions, and in both cases Login is popped so Back does not return
            // to it.
            AuthScreen {
                Log.d("Navigation", "Login successful")
                // Verificar si ya tenemos todos los permisos necesarios
                if (trackingPermissionChecker.areAllPermissionsGranted()) {
                    Log.d("Navigation", "Todos los permisos ya concedidos, navegando directamente a Home")
                    navController.navigate(Screen.Home.route) {
                        popUpTo(Screen.Login.route) { inclusive = true }
                    }
                } else {
                    Log.d("Navigation", "Faltan permisos, navegando a la pantalla de permisos")
                    navController.navigate(Screen.Permissions.route) {
                        popUpTo(Screen.Login.route) { inclusive = true }
                    }
                }
            }
        }

        composable(Screen.Permissions.route) {
            Log.d("Navigation", "Entered Permissions screen route")
            val context = LocalContext.current
            // Leaving to Home pops Permissions. onNavigateToSettings only logs here and triggers
            // no navigation.
            PermissionsScreen(
                onPermissionsGranted = {
                    Log.d("Navigation", "Permissions granted, navigating to Home")
                    navController.navigate(Screen.Home.route) {
                        popUpTo(Screen.Permissions.route) { inclusive = true }
                    }
                }, onNavigateToSettings = {
                    Log.d("Navigation", "User navigated to app settings")
                })
        }

        // --- Home ---
        composable(Screen.Home.route) {
            // handleLogout is passed down so Home can start the stop-tracking, clear-session and
            // reset-to-Login sequence with its own Context.
            HomeScreen(
                onNotificationsClick = {
                    navController.navigate(Screen.Notifications.route)
                },
                onPackingClick = { packingId, tipo ->
                    navController.navigate(Screen.PackingDetail.createRoute(packingId, tipo))
                },
                handleLogout = handleLogout
            )
        }

        // --- Packing Detail ---
        composable(
            route = Screen.PackingDetail.route,
            arguments = listOf(
                navArgument("packingId") { type = NavType.StringType },
                navArgument("tipo") { type = NavType.StringType }
            )
        ) { backStackEntry ->
            val packingId = backStackEntry.arguments?.getString("packingId") ?: ""
            // A missing packingId becomes an empty string and a missing tipo becomes PACKING, so
            // the detail screen always receives non-null values.
            val tipo = backStackEntry.arguments?.getString("tipo") ?: "PACKING"

            PackingDetailScreen(
                packingId = packingId,
                tipo = tipo,
                onBackClick = { navController.popBackStack() }
            )
        }

        // --- Notification Detail ---
        composable(
            route = Screen.NotificationDetail.route,
            arguments = listOf(navArgument("notificationId") {
                type = NavType.StringType
            })
        ) { backStackEntry ->
            // Obtener el ID de notificación y convertirlo de forma segura
            val notificationId =
                backStackEntry.arguments?.getString("notificationId")?.toLongOrNull() ?: 0L

            // A missing or non-numeric id such as abc gives 0L because toLongOrNull returns null,
            // while 42 gives 42L.
            NotificationDetailScreen(
                notificationId = notificationId,
                onBack = {
                    // Volver a notificaciones limpiando el back stack
                    navController.navigate(Screen.Notifications.route) {
                        // The inclusive pop removes the existing Notifications entry and this
                        // detail above it, then a fresh Notifications entry is pushed, so repeated
                        // visits do not pile up copies.
                        popUpTo(Screen.Notifications.route) { inclusive = true }
                    }
                },
                onNavigateToCustomersOrders = { customerCode, localCode ->
                    navController.navigate(
                        Screen.CustomersOrders.createRoute(
                            customerCode, localCode
                        )
                    )
                })
        }

        // --- Orders Tracking ---
        composable(
            route = Screen.OrderTacking.route, arguments = listOf(navArgument("orderId") {
                type = NavType.StringType
            })
        ) { backStackEntry ->
            EditOrderScreen(
                onBackClick = { navController.popBackStack() },
                orderId = backStackEntry.arguments?.getString("orderId") ?: "",
                onNavigateToPreview = { orderId ->
                    navController.navigate(Screen.OrderPreview.createRoute(orderId))
                })
        }

        composable(
            route = Screen.OrderPreview.route,
            arguments = listOf(navArgument("orderId") { type = NavType.StringType })
        ) { backStackEntry ->
            val orderId = backStackEntry.arguments?.getString("orderId") ?: ""
            // Confirming pops back to and including a Pedidos entry, then opens a fresh Pedidos,
            // so the edit and preview screens above it are dropped.
            OrderPreviewScreen(
                onBackClick = { navController.popBackStack() },
                orderId = orderId,
                onConfirmOrder = { navController.navigate(Screen.Pedidos.route) { popUpTo(Screen.Pedidos.route) { inclusive = true } } }
            )
        }

        // --- Distribution (Reparto) ---
        composable(route = Screen.Reparto.route) {
            // The customer and local codes are turned into the CustomersOrders route; this
            // destination has no back callback of its own.
            DistributionScreen(
                onCustomersOrdersClick = { customerId, localCode ->
                    navController.navigate(
                        Screen.CustomersOrders.createRoute(customerId, localCode)
                    )
                }
            )
        }

        // --- Customers Orders ---
        composable(
            route = Screen.CustomersOrders.route, arguments =
                listOf(navArgument("customerId") {
                    type = NavType.StringType
                }, navArgument("localCode") {
                    type = NavType.StringType
                })
        ) { backStackEntry ->
            val customerId = backStackEntry.arguments?.getString("customerId") ?: ""
            // Both codes fall back to an empty string when absent.
            val localCode = backStackEntry.arguments?.getString("localCode") ?: ""
            // Back pops one entry, while onNavigateToHome replaces a Home entry and everything
            // above it with a fresh Home.
            CustomersOrdersScreen(
                customerId = customerId,
                localCode = localCode,
                onBackClick = {
                    navController.popBackStack()
                },
                onNavigateToRefacturar = { orderId ->
                    navController.navigate(Screen.OrderTacking.createRoute(orderId))
                },
                onNavigateToHome = {
                    navController.navigate(Screen.Home.route) {
                        popUpTo(Screen.Home.route) { inclusive = true }
                    }
                })
        }

        // --- Orders ---
        composable(route = Screen.Pedidos.route) {
            // Uses the same Home reset as CustomersOrders; refacturar opens the order tracking
            // route for the given order id.
            OrdersScreen(
                onNavigateToRefacturar = { orderId ->
                    navController.navigate(Screen.OrderTacking.createRoute(orderId))
                },
                onNavigateToHome = {
                    navController.navigate(Screen.Home.route) {
                        popUpTo(Screen.Home.route) { inclusive = true }
                    }
                })
        }

        // --- Notifications ---
        composable(route = Screen.Notifications.route) {
            // Back navigates to a fresh Home rather than popping, so Notifications and anything
            // above Home are removed.
            NotificationScreen(
                onNotificationClick = { id ->
                    navController.navigate(Screen.NotificationDetail.createRoute(id))
                },
                onBack = {
                    navController.navigate(Screen.Home.route) {
                        popUpTo(Screen.Home.route) { inclusive = true }
                    }
                }
            )
        }
        // --- Rebotes ---
        // Shows ReboundsScreen, ignoring the animation scope and back stack entry passed in.
        composable(route = Screen.Rebotes.route) { _ ->
            ReboundsScreen()
        }
    }
}
