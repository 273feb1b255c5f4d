package com.app.chasquido.modules.auth.presentation.components

/**
 * What a verification code is for: logging in by phone, or resetting the password.
 */
enum class VerificationType {
    LOGIN,
    RESET_PASSWORD
}
