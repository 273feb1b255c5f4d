/*
 * Shows the phone-number step of sign-in: it keeps the typed number in local state, passes it to
 * onSubmitPhone, and once state.verificationSent turns true it passes the same number to
 * onNavigateToVerification. Loading, error and validation values are all read from the uiState
 * maps under the "PENDING_DELIVERIES" key. Loading locks the field and the submit button. Each
 * message shows as a toast whose dismissal calls the matching reset callback, so the caller clears
 * that entry.
 */
package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.modules.auth.presentation.state.AuthState
import com.app.chasquido.modules.auth.presentation.state.AuthUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppTextField
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textGray

/**
 * Componente para el contenido del formulario de ingreso de celular
 */
@Composable
fun PhoneInputContent(
    state: AuthState,
    uiState: AuthUiState,
    onSubmitPhone: (String) -> Unit,
    onBackToLogin: () -> Unit,
    onNavigateToVerification: (String) -> Unit,
    onResetOperationValidation: () -> Unit,
    onResetOperationErrors: () -> Unit,
) {
    // Starts empty, so submit stays disabled until nine digits are typed; remember keeps the value
    // across recompositions but not across configuration changes.
    var phoneNumber by remember { mutableStateOf("") }

    // Monitorear cuando la verificación fue enviada exitosamente
    LaunchedEffect(state.verificationSent) {
        // The effect restarts only when verificationSent changes, so navigation fires once per
        // false-to-true change; if the flag is already true at first composition, it runs with the
        // number as it stands then.
        if (state.verificationSent) {
            // Pasar el número telefónico a la navegación
            onNavigateToVerification(phoneNumber)
        }
    }

    // Obtener estado de carga específico para operaciones pendientes
    val isLoading = uiState.loadingStates["PENDING_DELIVERIES"] ?: false

    // SpaceBetween pins the input section to the top and the buttons to the bottom of the
    // available height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Sección superior - Campo de teléfono y mensaje explicativo
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Ingresa tu número telefónico para recibir un código de verificación",
                color = textGray,
                style = appTypography.bodyLarge
            )

            Spacer(modifier = Modifier.height(24.dp))

            AppTextField(
                value = phoneNumber,
                onValueChange = { newValue ->
                    // Solo permitir números y máximo 9 caracteres
                    if (newValue.all { it.isDigit() } && newValue.length <= 9) {
                        // Rejected edits leave the state untouched, so the field keeps its prior
                        // text: "98765 4321" fails the digit check, and "9876543210" fails at ten
                        // characters. An empty string passes, since all() is true on empty input,
                        // so clearing works.
                        phoneNumber = newValue
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = "Número telefónico",
                leadingIcon = R.drawable.ic_smartphone,
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                ),
                enabled = !isLoading
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "Enviaremos un código de verificación a este número para confirmar tu identidad",
                color = textGray,
                style = appTypography.bodyMedium
            )

            // Mostrar mensaje de error si existe
            uiState.errorMessages["PENDING_DELIVERIES"]?.let { error ->
                Spacer(modifier = Modifier.height(8.dp))
                // Dismissing calls onResetOperationErrors; the toast stays until the caller
                // removes the map entry.
                AppToast(
                    message = error,
                    type = ToastType.ERROR,
                    onDismiss = onResetOperationErrors
                )
            }

            // Mostrar mensaje de validación si existe
            uiState.validationMessages["PENDING_DELIVERIES"]?.let { validation ->
                Spacer(modifier = Modifier.height(8.dp))
                // Can appear together with the error toast, stacked below it; dismissing calls
                // onResetOperationValidation.
                AppToast(
                    message = validation,
                    type = ToastType.VALIDATION,
                    onDismiss = onResetOperationValidation
                )
            }
        }

        // Sección inferior - Botones
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Since input is capped at nine digits, length 9 means a complete number; the label
            // switches to "Enviando..." while loading.
            AppButton(
                text = if (isLoading) "Enviando..." else "Enviar código",
                onClick = { onSubmitPhone(phoneNumber) },
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.DEFAULT,
                enabled = phoneNumber.length == 9 && !isLoading
            )
            // Has no enabled flag, so going back stays possible during loading.
            AppButton(
                text = "Regresar",
                onClick = onBackToLogin,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.SECONDARY,
            )
        }
    }
}

/**
 * Preview at a fixed 390 by 844 dp size, using default states.
 */
@Preview(showBackground = true, widthDp = 390,
    heightDp = 844,)
@Composable
fun PhoneInputContentPreview(){
    // Arguments are positional, so their order must match the parameters: submit, back, navigate,
    // reset validation, reset errors; all are no-ops here.
    PhoneInputContent(
        AuthState(),
        AuthUiState(),
        {},
        {},
        {},
        {},
        {}
    )
}
