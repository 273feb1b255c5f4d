/*
 * Renders the registration form, keeping every input in local remembered state and reporting
 * actions to the caller through callbacks. Server progress comes in through AuthState and
 * AuthUiState. Searching a DNI calls onValidateDni, and when state.dniResponse arrives an effect
 * copies its name and user into the form. The keys "DNI_VALIDATION" and "REGISTER" look up entries
 * in the uiState maps; loading entries disable fields and the button, and message entries show
 * toasts. The button calls onRegister only when the local checks pass, and an effect calls
 * onNavigateOnLogin once state.registerSuccess becomes true.
 */
package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.modules.auth.presentation.state.AuthState
import com.app.chasquido.modules.auth.presentation.state.AuthUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppTextField
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography

/**
 * onRegister receives its five strings in this order: dni, fullName, username, password,
 * phoneNumber. The two reset callbacks take no key, so one dismiss handler serves the toasts of
 * both operations.
 */
@Composable
fun RegisterContent(
    state: AuthState,
    uiState: AuthUiState,
    onRegister: (String, String, String, String, String) -> Unit,
    onNavigateOnLogin: () -> Unit,
    onValidateDni: (String) -> Unit,
    onResetOperationValidation: () -> Unit,
    onResetOperationErrors: () -> Unit
) {

    // Each field lives only in this composition; the caller sees the values only when they are
    // passed to onRegister or onValidateDni.
    var dni by remember { mutableStateOf("") }
    var fullName by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var phoneNumber by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }
    var confirmPasswordVisible by remember { mutableStateOf(false) }

    // Both empty strings count as matching here, but isFormValid also requires both passwords to
    // be non-blank, so that case cannot register.
    val passwordsMatch = password == confirmPassword
    // Every field must be non-blank and the phone must be exactly nine digits. For example, phone
    // "98765432" has length 8, so the form stays invalid and the button is disabled.
    val isFormValid = dni.isNotBlank() &&
            fullName.isNotBlank() &&
            username.isNotBlank() &&
            password.isNotBlank() &&
            confirmPassword.isNotBlank() &&
            phoneNumber.isNotBlank() &&
            passwordsMatch &&
            phoneNumber.length == 9

    // This effect reruns only when dniResponse changes, so a user's later edits to name or
    // username stay until a different response arrives. A null response leaves the fields
    // untouched.
    LaunchedEffect(state.dniResponse) {
        state.dniResponse?.let { dniData ->
            fullName = dniData.nombreCompleto
            username = dniData.usuario
        }
    }

    // Navigation runs from an effect rather than during composition, so it happens once per change
    // of registerSuccess and not on every recomposition.
    LaunchedEffect(state.registerSuccess) {
        if (state.registerSuccess) {
            onNavigateOnLogin()
        }
    }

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
            // The DNI field is the only one wired to validation; its search icon and the keyboard
            // Search action both go through the same non-blank check.
            AppTextField(
                value = dni,
                onValueChange = { payload ->
                    if (payload.all { char -> char.isDigit() } && payload.length <= 12) {
                        dni = payload
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = "Ingrese su D.I.",
                leadingIcon = R.drawable.ic_card,
                trailingIcon = R.drawable.ic_search,
                onTrailingClick = {
                    if (dni.isNotBlank()) onValidateDni(dni)
                },
                enabled = uiState.loadingStates["DNI_VALIDATION"] != true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = { if (dni.isNotBlank()) onValidateDni(dni) }
                )
            )
            Spacer(Modifier.height(16.dp))
            AppTextField(
                value = fullName,
                onValueChange = { fullName = it },
                modifier = Modifier.fillMaxWidth(),
                label = "Nombre Completo"
            )
            Spacer(Modifier.height(16.dp))
            AppTextField(
                value = username,
                onValueChange = { username = it },
                modifier = Modifier.fillMaxWidth(),
                label = "Usuario"
            )
            Spacer(Modifier.height(16.dp))
            // When passwordVisible is false, isPassword is true. The trailing icon shows the state
            // the user can switch to, and a tap flips the flag.
            AppTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                label = "Ingrese su contraseña",
                leadingIcon = R.drawable.ic_lock,
                trailingIcon = if (passwordVisible) Icons.Filled.Visibility
                else Icons.Filled.VisibilityOff,
                onTrailingClick = { passwordVisible = !passwordVisible },
                isPassword = !passwordVisible,
                enabled = uiState.loadingStates["REGISTER"] != true
            )
            Spacer(Modifier.height(16.dp))
            AppTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                modifier = Modifier.fillMaxWidth(),
                label = "Repita su contraseña",
                leadingIcon = R.drawable.ic_lock,
                trailingIcon = if (confirmPasswordVisible) Icons.Filled.Visibility
                else Icons.Filled.VisibilityOff,
                onTrailingClick = {
                    confirmPasswordVisible = !confirmPasswordVisible
                },
                isPassword = !confirmPasswordVisible,
                enabled = uiState.loadingStates["REGISTER"] != true,
                isError = password.isNotBlank() && confirmPassword.isNotBlank() && !passwordsMatch
            )
            // This uses the same condition as isError above, so the message and the red field
            // always appear together.
            if (password.isNotBlank() && confirmPassword.isNotBlank() && !passwordsMatch) {
                Text(
                    text = "Las contraseñas no coinciden",
                    style = appTypography.bodySmall,
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp)
                )
            }
            Spacer(Modifier.height(16.dp))
            AppTextField(
                value = phoneNumber,
                onValueChange = { payload ->
                    if (payload.all { char -> char.isDigit() } && payload.length <= 9) {
                        phoneNumber = payload
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                label = "Ingrese su número telefónico",
                leadingIcon = R.drawable.ic_smartphone,
                enabled = uiState.loadingStates["REGISTER"] != true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone
                )
            )
            // Errors and validation messages are separate maps. Each toast calls its own reset
            // callback, and both DNI and REGISTER toasts share those callbacks.
            uiState.errorMessages["DNI_VALIDATION"]?.let { error ->
                Spacer(Modifier.height(8.dp))
                AppToast(
                    message = error,
                    onDismiss = onResetOperationErrors,
                    type = ToastType.ERROR
                )
            }
            uiState.validationMessages["DNI_VALIDATION"]?.let { validation ->
                Spacer(Modifier.height(8.dp))
                AppToast(
                    message = validation,
                    onDismiss = onResetOperationValidation,
                    type = ToastType.VALIDATION
                )
            }
            uiState.errorMessages["REGISTER"]?.let { error ->
                Spacer(Modifier.height(8.dp))
                AppToast(
                    message = error,
                    onDismiss = onResetOperationErrors,
                    type = ToastType.ERROR
                )
            }
            uiState.validationMessages["REGISTER"]?.let { validation ->
                Spacer(Modifier.height(8.dp))
                AppToast(
                    message = validation,
                    onDismiss = onResetOperationValidation,
                    type = ToastType.VALIDATION
                )
            }

        }
        Spacer(Modifier.height(16.dp))
        // The label switches to a progress text while the REGISTER key is loading.
        AppButton(
            text = if (uiState.loadingStates["REGISTER"] == true) "Registrando..." else "Registrar",
            onClick = {
                if (uiState.loadingStates["REGISTER"] != true && isFormValid) {
                    onRegister(dni, fullName, username, password, phoneNumber)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = uiState.loadingStates["REGISTER"] != true && isFormValid,
        )
    }
}

@Preview
@Composable
fun RegisterContentPreview() {
    // The REGISTER loading flag is true, so the preview shows the "Registrando..." label with the
    // password fields, the phone field and the button disabled.
    RegisterContent(
        state = AuthState(),
        uiState = AuthUiState(
            loadingStates = mapOf(
                "REGISTER" to true
            )
        ),
        onRegister = { _, _, _, _, _ -> },
        onNavigateOnLogin = {},
        onValidateDni = {},
        onResetOperationValidation = {},
        onResetOperationErrors = {},
    )
}
