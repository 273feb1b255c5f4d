package com.app.chasquido

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.app.chasquido.core.data.network.session.TokenManager
import com.app.chasquido.navigation.MainAppScaffold
import com.app.chasquido.navigation.Screen
import com.app.chasquido.ui.theme.ChasquidoTheme
import com.app.chasquido.ui.theme.white
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    lateinit var navController: NavHostController

    @Inject
    lateinit var tokenManager: TokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Up to API 29 the window resizes for the keyboard; from API 30 imePadding does it, so
        // each level gets exactly one of the two.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        enableEdgeToEdge()

        setContent {
            val modifier = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Modifier
                    .fillMaxSize()
                    .imePadding()
            } else {
                Modifier.fillMaxSize()
            }

            ChasquidoTheme {
                Surface(
                    modifier = modifier,
                    color = white
                ) {
                    // The field is set only once the first composition runs, which
                    // handleNotificationIntent checks before navigating.
                    navController = rememberNavController()

                    // Disabled, so this callback never runs and back presses reach onBackPressed
                    // instead.
                    BackHandler(enabled = false) {
                        handleBackPress()
                    }

                    MainAppScaffold(navController = navController, tokenManager = tokenManager)
                }
            }
        }

        // Waits 500 ms so the first composition has usually assigned navController; if it still
        // has not, the notification is looked at again later. A re-created activity restores its
        // back stack, which already holds the notification's screen.
        if (savedInstanceState == null) Handler(Looper.getMainLooper()).postDelayed({
            handleNotificationIntent(intent)
        }, 500)
    }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        @Suppress("DEPRECATION")
        handleBackPress()
    }

    fun handleBackPress() {
        // A null route, such as an empty back stack, falls through to navigateUp.
        val currentRoute = navController.currentBackStackEntry?.destination?.route

        when {
            // Si estamos en la pantalla principal (Home), cerrar aplicación
            currentRoute == Screen.Home.route -> {
                Log.d("MainActivity", "En Home, cerrando aplicación")
                // Cerrar la aplicación
                finish()
            }

            // Si estamos en la pantalla de login, ignorar el botón atrás
            currentRoute == Screen.Login.route -> {
                Log.d("MainActivity", "En Login, ignorando botón atrás")
                // No hacer nada - ignorar el botón atrás
            }

            currentRoute == Screen.Reparto.route ||
                    currentRoute == Screen.Pedidos.route ||
                    currentRoute == Screen.Rebotes.route -> {
                // Regresar específicamente a Home
                Log.d("MainActivity", "Navegando a Home desde: $currentRoute")
                navController.navigate(Screen.Home.route) {
                    // Limpiar el back stack hasta el Home
                    popUpTo(navController.graph.id) {
                        inclusive = false
                    }
                }
            }

            // Para cualquier otra ruta, comportarse normalmente
            else -> {
                Log.d("MainActivity", "Comportamiento predeterminado para: $currentRoute")
                navController.navigateUp()
            }
        }
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Applies the same delay as onCreate to intents that arrive while the activity is already
        // running.
        Handler(Looper.getMainLooper()).postDelayed({
            handleNotificationIntent(intent)
        }, 500)
    }

    private fun handleNotificationIntent(intent: Intent) {
        val notificationType = intent.getStringExtra("tipo")
        val numeroPedidoOriginal = intent.getStringExtra("numeroPedidoOriginal")
        // 0 when the extra is missing. Push data arrives as text (a tray notification's extras) or
        // as a number (AppFirebaseMessagingService), so both are read.
        val notificationId = intent.extras?.get("notificationId")?.toString()?.toLongOrNull() ?: 0L

        // All three extras must be present, but only notificationId drives the navigation.
        if (notificationType != null && numeroPedidoOriginal != null && notificationId != 0L) {
            Log.d("MainActivity", "Notificación recibida: Tipo=$notificationType, PedidoID=$numeroPedidoOriginal")

            // The detail opens once the splash has passed and there is a session (Login and
            // Permissions come first); until then the intent is looked at again every 500 ms.
            val waiting = listOf(null, Screen.Splash.route, Screen.Login.route, Screen.Permissions.route)
            if (::navController.isInitialized && navController.currentDestination?.route !in waiting) {
                Log.d("MainActivity", "NavController inicializado, navegando a NotificationDetailScreen")
                // navigate throws for a route the graph does not know; this is logged instead of
                // crashing.
                try {
                    navController.navigate("notification_detail/$notificationId")
                } catch (e: Exception) {
                    Log.e("MainActivity", "Error al navegar: ${e.message}", e)
                }
            } else {
                Log.w("MainActivity", "NavController no inicializado todavía")
                Handler(Looper.getMainLooper()).postDelayed({ handleNotificationIntent(intent) }, 500)
            }
        }
    }
}
