/*
 * Shows a screen in Jetpack Compose where the user types a four-digit code sent to a phone number.
 * The typed code lives in local state, is filtered to digits, and is drawn as four boxes over an
 * invisible text field. The caller's AuthUiState drives the screen through maps keyed by operation
 * names ("PHONE_LOGIN", "VERIFICATION_CODE", "PHONE_VERIFICATION"). Those maps set the button
 * labels, enable or disable the buttons, and choose which toasts appear. User actions go back to
 * the caller only through callbacks: verify, resend, go back, and clear errors or validation
 * messages.
 */
package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.auth.presentation.state.AuthUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * Contenido de verificación de teléfono
 * Maneja la interfaz de usuario para la verificación de código telefónico
 *
 * @param uiState Estado de la interfaz de usuario
 * @param phoneNumber Número de teléfono a verificar
 * @param type Tipo de verificación
 * @param onVerifyCode Callback cuando se verifica el código
 * @param onResendCode Callback cuando se reenvía el código
 * @param onBackToPhoneInput Callback para volver al input del teléfono
 * @param onResetOperationValidation Callback para resetear validaciones de la operación
 * @param onResetOperationErrors Callback para resetear errores de la operación
 */
@Composable
fun PhoneVerificationContent(
    uiState: AuthUiState,
    phoneNumber: String,
    type: VerificationType = VerificationType.LOGIN,
    onVerifyCode: (String, String) -> Unit,
    onResendCode: (String) -> Unit,
    onBackToPhoneInput: () -> Unit,
    onResetOperationValidation: () -> Unit,
    onResetOperationErrors: () -> Unit
) {
    // Kept across recompositions by remember, but not across configuration changes, and it starts
    // empty again each time this composable re-enters composition.
    var code by remember { mutableStateOf("") }
    // The same instance is attached to the text field through the focusRequester modifier below,
    // and requestFocus only works once that attachment is in place.
    val focusRequester = remember { FocusRequester() }

    // ✅ Solicitar foco de forma SEGURA - después de que Compose termine la primera composición
    LaunchedEffect(Unit) {
        // withFrameNanos asegura que estamos después de un frame completo
        withFrameNanos { }
        // Because the effect is keyed on Unit, it runs once each time this composable enters
        // composition. Focus is therefore requested on first display, not on every recomposition.
        focusRequester.requestFocus()
    }

    // The upper column holds the instructions, code boxes, resend row and toasts, and the lower
    // column holds the action buttons. Vertical scrolling keeps all of it reachable when the
    // screen is short.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Centering here places the instruction text and the code row in the middle
            // horizontally, while the outer columns stay start-aligned.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Instrucciones
                Text(
                    text = "Hemos enviado un código a $phoneNumber",
                    color = textGray,
                    style = appTypography.bodyLarge,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(24.dp))

                // Campos OTP (4 dígitos)
                BasicTextField(
                    value = code,
                    onValueChange = { newValue ->
                        if (newValue.length <= 4 && newValue.all { it.isDigit() }) {
                            // A change is accepted only as a whole: it must be at most four
                            // characters and every character a digit. Typing "1234" then a fifth
                            // digit, or pasting "12a4", leaves the previous value in place.
                            // Deleting down to "" is accepted, because all() is true for an empty
                            // string. isDigit also accepts non-ASCII Unicode digits.
                            code = newValue
                        }
                    },
                    modifier = Modifier.focusRequester(focusRequester),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    decorationBox = { innerTextField ->
                        Box(contentAlignment = Alignment.TopStart) {
                            // The real text field is fully transparent but still laid out and
                            // focusable. It keeps receiving keyboard input and edits, while the
                            // Row drawn over it in the same TopStart box shows the digits.
                            Box(modifier = Modifier.alpha(0f)) { // Hide the cursor
                                innerTextField()
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Each box reads the character at its own index. With code "27",
                                // boxes 0 and 1 show 2 and 7 with primaryBlue borders, and boxes 2
                                // and 3 are blank with borderGray borders.
                                repeat(4) { index ->
                                    Box(
                                        modifier = Modifier
                                            .size(60.dp)
                                            .border(
                                                1.dp,
                                                if (code.getOrNull(index)?.toString()?.isNotEmpty() == true) primaryBlue else borderGray,
                                                shape = androidx.compose.foundation.shape.RoundedCornerShape(8.dp)
                                            )
                                            .clip(androidx.compose.foundation.shape.RoundedCornerShape(8.dp))
                                            .background(white),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // getOrNull returns null past the end of code, so boxes
                                        // beyond the typed length show an empty string.
                                        Text(
                                            text = code.getOrNull(index)?.toString() ?: "",
                                            color = textBlack,
                                            style = appTypography.headlineMedium
                                        )
                                    }
                                    // Gaps go only between boxes, giving three 8dp spacers. The
                                    // row content is 4 × 60 + 3 × 8 = 264dp wide.
                                    if (index < 3) Spacer(modifier = Modifier.width(8.dp))
                                }
                            }
                        }
                    }
                )

                Spacer(modifier = Modifier.height(24.dp))

                // Resend code
                Row(
                    modifier = Modifier.fillMaxWidth(), // Mantener fillMaxWidth
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "¿No recibió el código?",
                        color = textGray,
                        style = appTypography.bodyMedium
                    )
                    // Resend is tied to the "PHONE_VERIFICATION" loading flag. A missing key gives
                    // null, and null != true counts as not loading, so resend is available until
                    // the caller sets that flag.
                    TextButton(
                        onClick = {
                            if (uiState.loadingStates["PHONE_VERIFICATION"] != true) {
                                // The same loading check is repeated inside onClick, so a click
                                // delivered while the flag is set does not call onResendCode.
                                onResendCode(phoneNumber)
                            }
                        },
                        enabled = uiState.loadingStates["PHONE_VERIFICATION"] != true // Using PHONE_VERIFICATION for resend loading
                    ) {
                        Text(text = "Solicítelo nuevamente", color = primaryBlue, style =
                            appTypography.labelMedium)
                    }
                }

                // Mensajes de estado de la operación
                uiState.errorMessages["PHONE_LOGIN"]?.let { message ->
                    Spacer(Modifier.height(8.dp))
                    // The four message lookups are independent, so error and validation toasts for
                    // both operations can show at once, stacked in this order. Every error toast
                    // dismisses through the same onResetOperationErrors callback, and every
                    // validation toast through onResetOperationValidation. Which messages get
                    // cleared depends on those callbacks.
                    AppToast(
                        message = message,
                        onDismiss = onResetOperationErrors,
                        type = ToastType.ERROR
                    )
                }
                uiState.validationMessages["PHONE_LOGIN"]?.let { message ->
                    Spacer(Modifier.height(8.dp))
                    AppToast(
                        message = message,
                        onDismiss = onResetOperationValidation,
                        type = ToastType.VALIDATION
                    )
                }

                uiState.errorMessages["VERIFICATION_CODE"]?.let { message ->
                    Spacer(Modifier.height(8.dp))
                    AppToast(
                        message = message,
                        onDismiss = onResetOperationErrors,
                        type = ToastType.ERROR
                    )
                }
                uiState.validationMessages["VERIFICATION_CODE"]?.let { message ->
                    Spacer(Modifier.height(8.dp))
                    AppToast(
                        message = message,
                        onDismiss = onResetOperationValidation,
                        type = ToastType.VALIDATION
                    )
                }
            }
        }

        // Contenido principal que va abajo
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Botón de verificar con texto dinámico usando estados separados
            AppButton(
                text = if (uiState.loadingStates["PHONE_LOGIN"] == true || uiState.loadingStates["VERIFICATION_CODE"] == true) {
                    // The loading label appears if either "PHONE_LOGIN" or "VERIFICATION_CODE" is
                    // loading. LOGIN gets the sign-in wording, and any other VerificationType gets
                    // the generic verifying wording.
                    if (type == VerificationType.LOGIN) "Iniciando sesión..." else "Verificando..."
                } else {
                    // When idle, LOGIN shows "Iniciar Sesión" and every other type shows
                    // "Continuar".
                    if (type == VerificationType.LOGIN) "Iniciar Sesión" else "Continuar"
                },
                onClick = {
                    if (uiState.loadingStates["PHONE_LOGIN"] != true && uiState.loadingStates["VERIFICATION_CODE"] != true && code.length == 4) {
                        // The guard repeats the enabled condition: exactly four digits and neither
                        // operation loading. Only then are the unchanged phoneNumber and code
                        // passed on. With code "123", the button is disabled and a click does
                        // nothing.
                        onVerifyCode(phoneNumber, code)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.DEFAULT,
                enabled = code.length == 4 && uiState.loadingStates["PHONE_LOGIN"] != true && uiState.loadingStates["VERIFICATION_CODE"] != true
            )

            // Botón secundario para regresar
            AppButton(
                text = "Regresar",
                onClick = onBackToPhoneInput,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.SECONDARY
            )
        }
    }
}

/**
 * The preview uses a default AuthUiState, the default LOGIN type and no-op callbacks. Taps in the
 * preview therefore change only the local code state.
 */
@Preview
@Composable
fun PhoneVerificationContentPreview() {
    PhoneVerificationContent(
        uiState = AuthUiState(),
        phoneNumber = "51987654321",
        onVerifyCode = { _, _ -> },
        onResendCode = {},
        onBackToPhoneInput = {},
        onResetOperationValidation = {},
        onResetOperationErrors = {}
    )
}
