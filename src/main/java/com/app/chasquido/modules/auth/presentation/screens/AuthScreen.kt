/*
 * Drives the whole authentication flow on one screen: a local AuthScreenState picks which form is
 * shown, and selectedTab picks between login and registration while that state is
 * LoginRegisterTabs. User actions in each form call into AuthViewModel, and its two flows come
 * back in as authState and uiState. Effects keyed on values in those flows move the local state
 * forward: to NewPassword after a code check, back to login after a reset, and out of the screen
 * through onLoginSuccess. Login by credentials and login by phone both pass through a
 * pending-deliveries dialog, which reads uiState.currentOrigin to decide how a chosen delivery is
 * used.
 */
package com.app.chasquido.modules.auth.presentation.screens

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.core.domain.dto.response.RepartoPendiente
import com.app.chasquido.modules.auth.presentation.components.AuthHeader
import com.app.chasquido.modules.auth.presentation.components.LoginContent
import com.app.chasquido.modules.auth.presentation.components.NewPasswordContent
import com.app.chasquido.modules.auth.presentation.components.PendingDeliveriesDialog
import com.app.chasquido.modules.auth.presentation.components.PhoneInputContent
import com.app.chasquido.modules.auth.presentation.components.PhoneVerificationContent
import com.app.chasquido.modules.auth.presentation.components.RegisterContent
import com.app.chasquido.modules.auth.presentation.components.VerificationType
import com.app.chasquido.modules.auth.presentation.state.AuthScreenState
import com.app.chasquido.modules.auth.presentation.viewmodel.AuthViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.lightGray
import com.app.chasquido.ui.theme.white

/**
 * Holds the navigation state locally with remember, while all results and messages come from the
 * view model. onLoginSuccess is called only from the success-message effect below.
 */
@Composable
fun AuthScreen(
    model: AuthViewModel = hiltViewModel(),
    onLoginSuccess: () -> Unit,
) {
    // Needed only for the Toast that shows success messages.
    val context = LocalContext.current
    // Estado principal que controla qué pantalla mostrar
    var authScreenState by remember { mutableStateOf<AuthScreenState>(AuthScreenState.LoginRegisterTabs) }

    // Estado para controlar la pestaña actual en la vista principal (login o register)
    var selectedTab by remember { mutableIntStateOf(0) } // 0 = Login, 1 = Registro

    // Observamos el estado de autenticación del ViewModel
    val authState by model.state.collectAsState()
    // authState carries domain results such as isLoggedIn, pendingDeliveries, verificationSuccess
    // and passwordResetSuccess, while uiState carries loading flags and messages keyed by
    // operation strings.
    val uiState by model.uiState.collectAsState()

    // Efecto para manejar navegación después de éxito
    LaunchedEffect(uiState.successMessage) {
        // Runs whenever successMessage changes and is not null. authState is read at that moment,
        // so navigation depends on isLoggedIn already being true when the message arrives. A later
        // change to isLoggedIn alone does not restart this effect.
        uiState.successMessage?.let { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // Cleared before the isLoggedIn check, so the toast is shown once per message no
            // matter which branch follows.
            model.clearSuccessMessage()
            Log.d("AuthScreen", "Success message: $message")
            if (authState.isLoggedIn) {
                Log.d("AuthScreen", "User logged in successfully")
                // Leaving the auth flow happens only here. A success message without a logged-in
                // state, for example after registration, only shows the toast.
                onLoginSuccess() // Navegar a la pantalla principal
            }
        }
    }

    // Configuramos la barra de estado
    ConfigureStatusBar(white, true)

    // Contenido principal en una caja
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(lightGray)
    ) {
        // The header sits on top, and the content box below takes the remaining height through
        // weight(1f). The dialog is declared after this Column inside the outer Box, so it draws
        // over both.
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Header con las pestañas
            AuthHeader(
                state = authScreenState,
                selectedTab = selectedTab,
                onTabSelected = { tabIndex ->
                    // Solo actualizar si realmente cambió
                    if (selectedTab != tabIndex) {
                        // Only leaving the Registro tab resets the view model states. Switching
                        // from Login to Registro keeps them. Tapping the tab that is already
                        // selected does nothing.
                        if (selectedTab == 1) { // Si estamos en Registro
                            model.resetStates()
                        }

                        // Cambiar el estado de forma simple
                        selectedTab = tabIndex
                    }
                },
            )
            // Contenido que ocupa el espacio restante
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(16.dp)
            ) {
                // Usamos smartcast para extraer las variables del estado
                when (val currentState = authScreenState) {
                    is AuthScreenState.LoginRegisterTabs -> {
                        // Only 0 and 1 are handled. Any other value of selectedTab leaves the
                        // content area empty.
                        when (selectedTab) {
                            0 -> { // Tab de Login
                                // Logging in does not authenticate directly. It first asks for
                                // pending deliveries, tagged with origin "LOGIN". The actual login
                                // call happens in the dialog's onConfirm once a delivery is
                                // chosen.
                                LoginContent(
                                    uiState = uiState,
                                    onLogin = { username, password ->
                                        // Consultar los repartos pendientes con las credenciales
                                        model.loadPendingDeliveries(username, password, "LOGIN")
                                    },
                                    onForgotPasswordClick = {
                                        authScreenState = AuthScreenState.ForgotPassword
                                    },
                                    onPhoneLoginClick = {
                                        authScreenState = AuthScreenState.PhoneLogin
                                    },
                                    onDismissValidationToast = {
                                        model.clearValidationMessage("PENDING_DELIVERIES")
                                    },
                                    onDismissErrorToast = {
                                        model.clearErrorMessage("PENDING_DELIVERIES")
                                    },
                                )
                            }

                            // Registration does its work through the view model. onNavigateOnLogin
                            // is the only path back from here, and it also forces tab 0 and clears
                            // states.
                            1 -> { // Tab de Registro
                                RegisterContent(
                                    state = authState,
                                    uiState = uiState,
                                    onRegister = { dni, fullName, username, password, phoneNumber ->
                                        model.register(
                                            dni,
                                            fullName,
                                            username,
                                            password,
                                            phoneNumber
                                        )
                                    },
                                    onNavigateOnLogin = {
                                        authScreenState = AuthScreenState.LoginRegisterTabs
                                        selectedTab = 0
                                        model.resetStates()
                                    },
                                    onValidateDni = { dni ->
                                        model.validateDni(dni)
                                    },
                                    onResetOperationValidation = {
                                        model.clearAllValidationMessages()
                                    },
                                    onResetOperationErrors = {
                                        model.clearAllErrorMessages()
                                    },
                                )
                            }
                        }
                    }

                    is AuthScreenState.PhoneLogin -> {
                        // Reuses the phone form for phone login. The phone is sent as the username
                        // with an empty password and origin "PHONE_LOGIN".
                        // onNavigateToVerification only resets states here, because the move to
                        // PhoneVerification happens when a delivery is confirmed in the dialog.
                        PhoneInputContent(
                            state = authState,
                            uiState = uiState,
                            onSubmitPhone = { phoneNumber: String ->
                                // Consultar los repartos pendientes del teléfono
                                model.loadPendingDeliveries(phoneNumber, "", "PHONE_LOGIN")
                            },
                            onBackToLogin = {
                                authScreenState = AuthScreenState.LoginRegisterTabs
                                selectedTab = 0
                            },
                            onNavigateToVerification = { phoneNumber: String ->
                                model.resetStates()
                            },
                            onResetOperationValidation = {
                                model.clearValidationMessage("PENDING_DELIVERIES")
                            },
                            onResetOperationErrors = {
                                model.clearErrorMessage("PENDING_DELIVERIES")
                            },
                        )
                    }

                    is AuthScreenState.PhoneVerification -> {
                        // The state carries the whole selected delivery, not just a phone. The
                        // number shown and used for verification is its credencial.
                        val selectedDelivery = currentState.selectedDelivery
                        val phoneNumber = selectedDelivery.credencial
                        // On verify, the phone passed back by the form is ignored. The login uses
                        // the delivery's credencial, numeroPlaca and fechaReparto together with
                        // the typed code.
                        PhoneVerificationContent(
                            uiState = uiState,
                            phoneNumber = phoneNumber,
                            type = VerificationType.LOGIN,
                            onVerifyCode = { phoneNumberFromContent, code ->
                                // Pass data from selected delivery to ViewModel
                                model.loginWithPhoneAndCode(
                                    selectedDelivery.credencial,
                                    code,
                                    selectedDelivery.numeroPlaca,
                                    selectedDelivery.fechaReparto
                                )
                            },
                            onResendCode = { phone ->
                                model.sendPhoneVerificationCode(phone)
                            },
                            onBackToPhoneInput = {
                                authScreenState = AuthScreenState.PhoneLogin
                            },
                            onResetOperationValidation = {
                                model.clearAllValidationMessages()
                            },
                            onResetOperationErrors = {
                                model.clearAllErrorMessages()
                            },
                        )
                    }

                    is AuthScreenState.ForgotPassword -> {
                        // Password recovery uses the same form as phone login, with different
                        // wiring. Submitting sends a verification code, and navigation sets
                        // VerificationCode with the entered phone before resetting states.
                        // Messages are cleared under the "PHONE_VERIFICATION" key instead of
                        // "PENDING_DELIVERIES".
                        PhoneInputContent(
                            state = authState,
                            uiState = uiState,
                            onSubmitPhone = { phoneNumber: String ->
                                model.sendPhoneVerificationCode(phoneNumber)
                            },
                            onBackToLogin = {
                                authScreenState = AuthScreenState.LoginRegisterTabs
                                selectedTab = 0
                            },
                            onNavigateToVerification = { phoneNumber: String ->
                                authScreenState =
                                    AuthScreenState.VerificationCode(phoneNumber)
                                model.resetStates()
                            },
                            onResetOperationValidation = {
                                model.clearValidationMessage("PHONE_VERIFICATION")
                            },
                            onResetOperationErrors = {
                                model.clearErrorMessage("PHONE_VERIFICATION")
                            },
                        )
                    }

                    is AuthScreenState.VerificationCode -> {
                        // identifier is the phone entered in ForgotPassword. It is reused for
                        // resending the code and is later carried into NewPassword.
                        val phoneNumber = currentState.identifier
                        PhoneVerificationContent(
                            uiState = uiState,
                            phoneNumber = phoneNumber,
                            type = VerificationType.RESET_PASSWORD,
                            onVerifyCode = { phone, code ->
                                model.setTempVerificationCode(code)
                                model.validateVerificationCode(code)
                            },
                            onResendCode = { phone ->
                                model.sendPhoneVerificationCode(phone)
                            },
                            onBackToPhoneInput = {
                                authScreenState = AuthScreenState.ForgotPassword
                            },
                            onResetOperationValidation = {
                                model.clearAllValidationMessages()
                            },
                            onResetOperationErrors = {
                                model.clearAllErrorMessages()
                            },
                        )
                        // Navigate when verificationSuccess is received
                        LaunchedEffect(authState.verificationSuccess) {
                            // The code is stored with setTempVerificationCode before validation,
                            // because verificationSuccess does not carry the code and NewPassword
                            // needs it for resetPassword. A missing usuario or nombre becomes an
                            // empty string.
                            if (authState.verificationSuccess != null) {
                                authScreenState = AuthScreenState.NewPassword(
                                    identifier = phoneNumber,
                                    code = model.getTempVerificationCode(),
                                    userName = authState.verificationSuccess?.usuario ?: "",
                                    fullName = (authState.verificationSuccess?.nombre ?: ""),
                                )
                                // Reset runs after the state switch, in the same effect call that
                                // read verificationSuccess. Because of that order, the values
                                // copied into NewPassword were read before the states were
                                // cleared.
                                model.resetStates()
                            }
                        }
                    }

                    is AuthScreenState.NewPassword -> {
                        // All four values come from the NewPassword state built in the
                        // VerificationCode effect, so they stay fixed while this form is shown.
                        val phoneNumber = currentState.identifier
                        val code = currentState.code
                        val userName = currentState.userName
                        val fullName = currentState.fullName

                        // Crear lambda estable para onGoBack
                        val onGoBack = remember(phoneNumber) {
                            {
                                // Going back keeps the same phone, so the verification form can
                                // resend to it. The lambda is rebuilt only when phoneNumber
                                // changes.
                                authScreenState = AuthScreenState.VerificationCode(phoneNumber)
                            }
                        }

                        // The password is saved with the phone and the code kept from the
                        // verification step. The new password is the only value taken from this
                        // form.
                        NewPasswordContent(
                            uiState = uiState,
                            username = userName,
                            fullName = fullName,
                            onSavePassword = { newPassword: String ->
                                model.resetPassword(phoneNumber, code, newPassword)
                            },
                            onBackToVerification = onGoBack,
                            onResetOperationValidation = {
                                model.clearValidationMessage("PASSWORD_RESET")
                            },
                            onResetOperationErrors = {
                                model.clearErrorMessage("PASSWORD_RESET")
                            },
                        )
                        // Navegar cuando passwordResetSuccess es true
                        LaunchedEffect(authState.passwordResetSuccess) {
                            // Only the true value acts. The flow returns to the Login tab and
                            // clears the view model states, so the same flag is not acted on again
                            // after returning here.
                            if (authState.passwordResetSuccess) {
                                authScreenState = AuthScreenState.LoginRegisterTabs
                                selectedTab = 0
                                model.resetStates()
                            }
                        }
                    }
                }
            }
        }

        // Dialog para mostrar repartos pendientes - se muestra encima de todo
        if (uiState.showPendingDeliveriesDialog) {
            // currentOrigin is the origin string given to loadPendingDeliveries, so it must match
            // "LOGIN" or "PHONE_LOGIN" exactly.
            val currentOrigin = uiState.currentOrigin
            // Maps the origin to the key used in uiState's loading, error and validation maps. For
            // example, "PHONE_LOGIN" reads its spinner and messages under "PHONE_VERIFICATION".
            // Any other origin, null included, falls back to "LOGIN".
            val loadingKey = when (currentOrigin) {
                "LOGIN" -> "LOGIN"
                "PHONE_LOGIN" -> "PHONE_VERIFICATION"
                else -> "LOGIN"
            }

            // For "LOGIN", confirming logs in with the delivery's own credencial and clave, not
            // the text typed in the form. Success then arrives through the successMessage effect.
            // For any origin other than the two listed, confirming does nothing.
            PendingDeliveriesDialog(
                list = authState.pendingDeliveries,
                isLoading = uiState.loadingStates[loadingKey] ?: false,
                error = uiState.errorMessages[loadingKey],
                validationMessage = uiState.validationMessages[loadingKey],
                onConfirm = { selectedDelivery: RepartoPendiente ->
                    when (currentOrigin) {
                        "LOGIN" -> {
                            // Use selected data to login directly
                            model.login(
                                username = selectedDelivery.credencial,
                                password = selectedDelivery.clave,
                                numeroPlaca = selectedDelivery.numeroPlaca,
                                fechaReparto = selectedDelivery.fechaReparto,
                            )
                        }

                        "PHONE_LOGIN" -> {
                            // Navegar a verificación con la credencial del reparto seleccionado
                            val phone = selectedDelivery.credencial
                            // The screen switches to the verification form before the dialog is
                            // closed, so the phone form is not shown again in between.
                            authScreenState = AuthScreenState.PhoneVerification(
                                phoneNumber = phone,
                                selectedDelivery = selectedDelivery
                            )
                            // The code is sent only after the dialog is closed. It goes to the
                            // delivery's credencial, which is also the phone shown on the
                            // verification form.
                            model.closePendingDeliveriesDialog()
                            // Enviar código automáticamente
                            model.sendPhoneVerificationCode(phone)
                        }
                    }
                },
                onDismiss = {
                    model.closePendingDeliveriesDialog()
                },
                onErrorDismiss = {
                    model.clearErrorMessage(loadingKey)
                },
                onValidationDismiss = {
                    model.clearValidationMessage(loadingKey)
                },
            )
        }
    }
}
