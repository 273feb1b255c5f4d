/*
 * Lists the auth flow's screens as a closed set, so an exhaustive when must handle each one;
 * objects carry no data, while data classes hold the values their screen needs.
 */
package com.app.chasquido.modules.auth.presentation.state

import com.app.chasquido.core.domain.dto.response.RepartoPendiente

sealed class AuthScreenState {
    object LoginRegisterTabs : AuthScreenState()
    object PhoneLogin : AuthScreenState()
    object ForgotPassword : AuthScreenState()
    data class PhoneVerification(val phoneNumber: String, val selectedDelivery: RepartoPendiente) : AuthScreenState()
    data class VerificationCode(
        val identifier: String
    ) : AuthScreenState()
    data class NewPassword(
        val identifier: String,
        val code: String,
        val userName: String,
        val fullName: String
    ) : AuthScreenState()
}
