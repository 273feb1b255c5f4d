package com.app.chasquido.ui.components

/**
 * Heights of AppButton; ICON makes a square button that shows only its icon.
 */
enum class ButtonSize { DEFAULT, SMALL, LARGE, ICON }
