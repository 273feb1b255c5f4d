package com.app.chasquido.navigation

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.app.chasquido.core.data.network.session.TokenExpirationHandler
import com.app.chasquido.core.data.network.session.TokenManager

/**
 * Hosts the navigation graph below a bottom bar and, whenever the handler reports an expired
 * token, sends the user to Login.
 */
@Composable
fun MainAppScaffold(
    navController: NavHostController,
    tokenManager: TokenManager,
    tokenExpirationHandler: TokenExpirationHandler = hiltViewModel()
) {
    val tokenExpired by tokenExpirationHandler.tokenExpired.collectAsState()

    // El LaunchedEffect detecta cuando se expira el token
    LaunchedEffect(tokenExpired) {
        // The effect also reruns when the reset flips the flag back to false; that pass does
        // nothing.
        if (tokenExpired) {
            Log.d("MainAppScaffold", "Token expirado detectado, navegando a login")
            // Navegar a la pantalla de login y limpiar la navegación
            navController.navigate(Screen.Login.route) {
                // Esto hará que no se pueda volver atrás a pantallas protegidas
                popUpTo(navController.graph.id) {
                    // Inclusive removes the graph root too, leaving Login as the only back stack
                    // entry.
                    inclusive = true
                }
            }
            // Resetea el estado para poder manejar futuros vencimientos
            tokenExpirationHandler.resetTokenExpiredState()
        }
    }
    Scaffold(
        bottomBar = { BottomNavBar(navController) }
    ) { innerPadding ->
        // Solo aplicamos el padding para la BottomNavBar.
        // Creamos un nuevo PaddingValues que ignora el top.
        val screenPadding = PaddingValues(
            start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
            top = 0.dp,
            end = innerPadding.calculateEndPadding(LocalLayoutDirection.current),
            bottom = innerPadding.calculateBottomPadding()
        )

        Box(modifier = Modifier.fillMaxSize().padding(screenPadding)) {
            // Splash is the start destination, so the graph always opens there before any other
            // screen.
            AppNavGraph(
                navController = navController,
                startDestination = Screen.Splash.route,
                tokenManager = tokenManager
            )
        }

    }
}
