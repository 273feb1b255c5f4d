package com.app.chasquido.ui.theme

// The other names under which the screens import the theme's colours, shapes and typography (a file of
// their own: on the JVM each pair would clash in one file, as white and White share getWhite()).
val white = White
val primaryBlue = PrimaryBlue
val accentRed = AccentRed
val alertSoft = AccentRed
val disabledGray = DisabledGray
val textGray = TextGray
val borderGray = BorderGray
val lightGray = LightGray
val darkGray = DarkGray
val textBlack = TextBlack
val primaryGreen = PrimaryGreen
val primaryOrange = PrimaryOrange
val primarySkyBlue = PrimarySkyBlue
val errorRed = ErrorRed
val errorColor = ErrorColor

val appShapes = AppShapes

val AppTypography = appTypography
