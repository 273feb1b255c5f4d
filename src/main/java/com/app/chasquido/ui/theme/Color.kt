package com.app.chasquido.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

/**
 * This has the same value as Color.White, which the theme uses through BackgroundColor and
 * SurfaceColor.
 */
val White = Color(0xFFFFFFFF)

// Colores para componentes
val PrimaryBlue = Color(0xFF3763D4)      // Azul principal
val AccentRed = Color(0xFFDE3E61)        // Rojo para botones critical

// Colores de botones
val DisabledGray = Color(0xFFDADADA)      // Gris para botones disabled
val TextGray = Color(0xFFA9A9A9)         // Gris para textos secundarios
val BorderGray = Color(0xFFD7D7D7)

// Colores adicionales
val LightGray = Color(0xFFF5F4F4)
val DarkGray = Color(0xFF828282)
/**
 * The dark scheme also uses this color as its background.
 */
val TextBlack = Color(0xFF000000)      // Texto principal
val PrimaryGreen = Color(0xFF2ECC71)
val PrimaryRed = Color(0xFFDB4437)
val PrimaryOrange = Color(0xFFF39C12)
val PrimarySkyBlue = Color(0xFF4C91EC)


/**
 * This has the same value as ErrorColor, but only ErrorColor feeds the theme, so changing one does
 * not change the other.
 */
val ErrorRed = Color(0xFFB00020)
val ErrorLight = Color(0xFFFFE3E3)
val BackgroundColor = Color.White // Fondo por defecto para pantallas
val SurfaceColor = Color.White    // Color de superficie para tarjetas y cajones
val ErrorColor = Color(0xFFB00020) // Color de error por defecto
