/*
 * Shows a full-screen blue splash whose white logo fades in, then asks checkAuth for a destination
 * string and passes it to onNavigate. One launched effect drives both steps: setting
 * startAnimation starts the one-second alpha animation, and the same coroutine then waits 1.5
 * seconds before the check, so the fade has finished by the time navigation is requested.
 */
package com.app.chasquido.modules.auth.presentation.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.primaryBlue
import kotlinx.coroutines.delay

@Composable
fun SplashScreen(
    onNavigate: (String) -> Unit,
    checkAuth: () -> String
) {
    var startAnimation by remember { mutableStateOf(false) }

    // Starts at 0 because startAnimation is false on first composition; once the effect flips it,
    // alpha climbs from 0 to 1 over 1000 ms.
    val alpha by animateFloatAsState(
        targetValue = if (startAnimation) 1f else 0f,
        animationSpec = tween(durationMillis = 1000),
        label = "splash_fade_in"
    )

    // The constant key makes this run once when the screen enters composition, not on each
    // recomposition; leaving composition during the delay cancels the coroutine, so checkAuth and
    // onNavigate are skipped.
    LaunchedEffect(true) {
        startAnimation = true
        // Show splash for a duration (e.g., 1.5 seconds)
        delay(1500L)
        // Check authentication state
        val nextDestination = checkAuth()
        android.util.Log.d("SplashScreen", "Authentication check completed. Destination: $nextDestination")
        onNavigate(nextDestination)
    }

    ConfigureStatusBar(
        lightStatusBars = false,
        transparent = true
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(primaryBlue),
        contentAlignment = Alignment.Center
    ) {
        // Crop fills the 200 dp square, trimming the logo if its aspect ratio differs.
        Image(
            painter = painterResource(id = R.drawable.logo_white),
            contentDescription = "App Logo",
            modifier = Modifier.size(200.dp).alpha(alpha),
            contentScale = ContentScale.Crop
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SplashScreenPreview() {
    // Stub callbacks let the preview render without real navigation or auth.
    SplashScreen(
        onNavigate = {},
        checkAuth = { "Home" }
    )
}
