package com.app.chasquido.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

private val LightColorScheme = lightColorScheme(
    primary = PrimaryBlue,                    // Azul principal para elementos importantes
    onPrimary = SurfaceColor,                 // Texto sobre elementos primarios
    
    secondary = AccentRed,                    // Rojo para botones critical
    onSecondary = SurfaceColor,               // Texto sobre elementos secundarios
    
    background = BackgroundColor,             // Fondo principal
    onBackground = TextBlack,                 // Texto principal sobre fondo
    
    surface = SurfaceColor,                   // Superficie de tarjetas, etc.
    onSurface = TextBlack,                    // Texto sobre superficies
    
    error = ErrorColor,                       // Color de error
    onError = SurfaceColor,                   // Texto sobre color de error
    
    tertiary = TextGray                       // Color terciario
)

/**
 * The dark scheme reuses TextBlack as its background and white as its text. Its surface is the
 * same black at 90% alpha.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PrimaryBlue,                    // Mantenemos el mismo azul
    onPrimary = SurfaceColor,                 // Texto sobre elementos primarios
    
    secondary = AccentRed,                    // Rojo para botones critical
    onSecondary = SurfaceColor,               // Texto sobre elementos secundarios
    
    background = TextBlack,                   // Fondo oscuro
    onBackground = SurfaceColor,              // Texto claro sobre fondo
    
    surface = TextBlack.copy(alpha = 0.9f),   // Superficie oscura
    onSurface = SurfaceColor,                 // Texto claro sobre superficie
    
    error = ErrorColor,                       // Color de error
    onError = SurfaceColor,                   // Texto sobre color de error
    
    tertiary = TextGray                       // Color terciario
)

/**
 * dynamicColor defaults to true, so on Android 12+ the system scheme replaces both custom schemes.
 * LightColorScheme and DarkColorScheme apply only on older devices or when the caller passes
 * false.
 */
@Composable
fun ChasquidoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    // Dynamic color is available on Android 12+
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        // The dynamic scheme functions exist only from API 31 (S), so the version check must stay
        // in this branch.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // Typography is always appTypography, whichever color scheme is chosen.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = appTypography,
        content = content
    )
}
