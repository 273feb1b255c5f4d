/*
 * Renders a Compose login form: a phone-login button, a divider caption, document and password
 * fields, a forgot-password link, optional error and validation toasts, and a login button at the
 * bottom. Field text and password visibility are kept as local remembered state. Loading, error
 * and validation flags are read from AuthUiState maps under the "PENDING_DELIVERIES" key. Tapping
 * login passes the typed document and password to onLogin only when nothing is loading and both
 * fields are non-blank. The two toast dismiss callbacks are passed straight through to the toasts.
 */
package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Divider
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.auth.presentation.state.AuthUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppTextField
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.ChasquidoTheme
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textGray

@Composable
fun LoginContent(
    uiState: AuthUiState,
    onLogin: (String, String) -> Unit,
    onForgotPasswordClick: () -> Unit,
    onPhoneLoginClick: () -> Unit,
    onDismiss: () -> Unit = {},
    onDismissValidationToast: () -> Unit = {},
    onDismissErrorToast: () -> Unit = {}
) {
    // Input survives recomposition through remember but lives only inside this composable; nothing
    // in uiState fills or resets these values.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // False means the password is masked; tapping the trailing icon flips this flag.
    var passwordVisible by remember { mutableStateOf(false) }
    
    // verticalScroll lets the whole form scroll when it is taller than the screen, for example
    // when both toasts are showing on a small device.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Bloque superior: alineado arriba
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Login por teléfono como OUTLINE, con icono
            AppButton(
                text = "Iniciar Sesión por telefono",
                onClick = onPhoneLoginClick,
                variant = ButtonVariant.OUTLINE,
                leadingIcon = com.app.chasquido.R.drawable.ic_phone,
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Separador con "o continua con"
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both dividers take weight 1f, so they split the width left over by the caption
                // equally, which keeps the caption centred between two lines.
                Divider(
                    modifier = Modifier.weight(1f),
                    color = androidx.compose.ui.graphics.Color.LightGray
                )
                Text(
                    text = " o continua con tu Documento de Identidad ",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = com.app.chasquido.ui.theme.textGray,
                    style = com.app.chasquido.ui.theme.appTypography.labelLarge
                )
                Divider(
                    modifier = Modifier.weight(1f),
                    color = androidx.compose.ui.graphics.Color.LightGray
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Campo de documento (documento de identidad)
            AppTextField(
                value = username,
                onValueChange = { username = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Documento de Identidad",
                leadingIcon = com.app.chasquido.R.drawable.ic_card
            )

            Spacer(modifier = Modifier.height(16.dp))

            // isPassword is the inverse of passwordVisible. With passwordVisible false, the text
            // is masked and the VisibilityOff icon shows; one tap flips both. The field is
            // disabled only while the loading entry is exactly true, so a missing key (null)
            // leaves it enabled.
            AppTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Contraseña",
                leadingIcon = com.app.chasquido.R.drawable.ic_lock,
                trailingIcon = if (passwordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                onTrailingClick = { passwordVisible = !passwordVisible },
                isPassword = !passwordVisible,
                enabled = uiState.loadingStates["PENDING_DELIVERIES"] != true
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Enlace olvidé mi contraseña
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextButton(onClick = onForgotPasswordClick) {
                    Text(text = "¿Olvidaste tu Contraseña?", color = textGray, style =
                        appTypography.labelLarge)
                }
            }

            // Toasts por validate/errores de login
            uiState.errorMessages["PENDING_DELIVERIES"]?.let { message ->
                Spacer(modifier = Modifier.height(8.dp))
                // Shown only while errorMessages holds an entry for the key, and it keeps showing
                // for as long as that entry stays in uiState.
                com.app.chasquido.ui.components.AppToast(
                    message = message,
                    onDismiss = onDismissErrorToast,
                    type = ToastType.ERROR
                )
            }
            // Follows the same pattern for validation messages. When both maps have entries, the
            // error toast is placed above the validation toast.
            uiState.validationMessages["PENDING_DELIVERIES"]?.let { message ->
                Spacer(modifier = Modifier.height(8.dp))
                com.app.chasquido.ui.components.AppToast(
                    message = message,
                    onDismiss = onDismissValidationToast,
                    type = ToastType.VALIDATION
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        
        // Botón siempre presente en la parte inferior
        val isLoginLoading = uiState.loadingStates["PENDING_DELIVERIES"] == true
        // The same three-part condition gates both enabled and onClick, so a click that races a
        // state change still cannot call onLogin while loading or with a blank field. For example,
        // a username of "   " counts as blank and keeps the button disabled. Non-blank values are
        // passed to onLogin untrimmed.
        AppButton(
            text = if (isLoginLoading) "Iniciando Sesión..." else "Iniciar Sesión",
            onClick = { 
                if (!isLoginLoading && username.isNotBlank() && password.isNotBlank()) {
                    onLogin(username, password)
                }
            },
            size = ButtonSize.DEFAULT,
            enabled = !isLoginLoading && username.isNotBlank() && password.isNotBlank(),
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Builds the preview from a default AuthUiState and empty lambdas. The fifth positional argument
 * fills onDismiss, while both toast callbacks keep their defaults.
 */
@Preview(showBackground = true)
@Composable
fun LoginContentPreview() {
    ChasquidoTheme {
        // Preview content with a default state and no-op callbacks
        LoginContent(AuthUiState(), { _, _ -> }, {}, {}, {})
    }
}
