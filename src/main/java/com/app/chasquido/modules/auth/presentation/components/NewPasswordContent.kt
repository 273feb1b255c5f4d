package com.app.chasquido.modules.auth.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.modules.auth.presentation.state.AuthUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppTextField
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.ToastType

/**
 * Componente de interfaz de usuario para el contenido de creación de nueva contraseña en la aplicación.
 *
 * Este componente renderiza un formulario que permite al usuario ingresar y confirmar una nueva contraseña.
 * La interfaz incluye validación visual en tiempo real para verificar que:
 * - Los campos de contraseña no estén vacíos
 * - Ambos campos de contraseña coincidan
 * - La contraseña tenga al menos 6 caracteres de longitud
 *
 * Características principales:
 * - Layout en columna con scroll vertical
 * - Campos de nombre completo y usuario pre-poblados y deshabilitados
 * - Campos de contraseña con toggle de visibilidad (ojo para mostrar/ocultar)
 * - Validación visual en tiempo real (error cuando las contraseñas no coinciden)
 * - Botón de actualización que se habilita solo cuando las contraseñas son válidas
 * - Botón para regresar a la pantalla de verificación (Regresar)
 * - Integración con AppToast para mostrar mensajes de validación y error
 * - Layout responsivo que ocupa todo el espacio disponible
 * - Espaciado de 16dp entre elementos
 * - Estado de carga que deshabilita los botones durante el proceso
 * - Diferenciación entre errores de validación y errores del servidor
 *
 * @param uiState El estado de la interfaz de usuario de autenticación que contiene el estado de carga, mensajes de error y validación.
 * @param username Nombre de usuario para mostrar en el formulario.
 * @param fullName Nombre completo para mostrar en el formulario.
 * @param onSavePassword Callback ejecutado cuando el usuario presiona el botón de actualizar contraseña (solo si la contraseña es válida).
 * @param onBackToVerification Callback ejecutado cuando el usuario presiona el botón de regresar.
 * @param onResetOperationValidation Callback para limpiar mensajes de validación de la operación de reset.
 * @param onResetOperationErrors Callback para limpiar errores de la operación de reset.
 *
 * @see AuthUiState Estado de la UI de autenticación
 * @see AppTextField Componente de campo de texto personalizado
 * @see AppButton Componente de botón personalizado
 * @see AppToast Componente para mostrar mensajes de toast
 */
@Composable
fun NewPasswordContent(
    uiState: AuthUiState,
    username: String = "",
    fullName: String = "",
    onSavePassword: (String) -> Unit,
    onBackToVerification: () -> Unit,
    onResetOperationValidation: () -> Unit,
    onResetOperationErrors: () -> Unit,
) {
    // Estado para almacenar los datos pre-poblados y las contraseñas
    var fullNameState by remember { mutableStateOf(fullName) }
    // Each field's value is read from its parameter only on first composition, because remember
    // has no key. A later change to username or fullName does not reach the fields while this
    // composable stays in composition.
    var usernameState by remember { mutableStateOf(username) }
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    // Both flags start as false, so both fields start masked. Each field passes isPassword =
    // !visible, which keeps its icon and its masking in step.
    var newPasswordVisible by remember { mutableStateOf(false) }
    var confirmPasswordVisible by remember { mutableStateOf(false) }

    // Validaciones en tiempo real
    val passwordsMatch = newPassword == confirmPassword
    // The length check runs only on newPassword, because passwordsMatch already makes
    // confirmPassword equal to it. For example, "abc12" typed twice gives false because its length
    // is 5, and "abc123" typed twice gives true. The empty checks add nothing beyond the length
    // rule but do no harm.
    val isValid = newPassword.isNotEmpty() &&
                  confirmPassword.isNotEmpty() &&
                  passwordsMatch &&
                  newPassword.length >= 6 // Mínimo 6 caracteres

    // Estado de la interfaz
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // The disabled fields, the password fields and the toasts stay together in this top
        // column. The outer SpaceBetween places the buttons after this column.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Campo de Nombre Completo pre-poblado y deshabilitado
            AppTextField(
                value = fullNameState,
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Nombre Completo",
                enabled = false,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Campo de Usuario pre-poblado y deshabilitado
            AppTextField(
                value = usernameState,
                onValueChange = { },
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Usuario",
                enabled = false,
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Campo de NUEVA CONTRASEÑA
            AppTextField(
                value = newPassword,
                onValueChange = { newPassword = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Ingrese su nueva contraseña",
                leadingIcon = R.drawable.ic_lock,
                trailingIcon = if (newPasswordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                onTrailingClick = { newPasswordVisible = !newPasswordVisible },
                isPassword = !newPasswordVisible,
                enabled = uiState.loadingStates["PASSWORD_RESET"] != true
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Campo de confiración de NUEVA CONTRASEÑA
            AppTextField(
                value = confirmPassword,
                onValueChange = { confirmPassword = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = "Repita su nueva contraseña",
                leadingIcon = R.drawable.ic_lock,
                trailingIcon = if (confirmPasswordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
                onTrailingClick = { confirmPasswordVisible = !confirmPasswordVisible },
                isError = confirmPassword.isNotEmpty() && !passwordsMatch,
                supportingText = "Las contraseñas no coinciden",
                isPassword = !confirmPasswordVisible,
                enabled = uiState.loadingStates["PASSWORD_RESET"] != true
            )

            // Mostrar mensajes de error o validación (diferenciados)
            uiState.errorMessages["PASSWORD_RESET"]?.let { error ->
                Spacer(modifier = Modifier.height(8.dp))
                // Dismissing this toast calls onResetOperationErrors, which is expected to clear
                // the "PASSWORD_RESET" entry. If that entry stays in errorMessages, the toast is
                // shown again on the next recomposition. The key must match the one the state
                // producer writes.
                AppToast(
                    message = error,
                    onDismiss = onResetOperationErrors,
                    type = ToastType.ERROR
                )
            }

            // The error toast and the validation toast are independent, so both can show at once,
            // with the error above. Each one is dismissed through its own callback.
            uiState.validationMessages["PASSWORD_RESET"]?.let { validation ->
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = validation,
                    onDismiss = onResetOperationValidation,
                    type = ToastType.VALIDATION
                )
            }
        }

        // The gap between the buttons comes from spacedBy. The text fields above use explicit 16dp
        // Spacers for the same distance.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Botón de ACTUALIZAR contraseña
            AppButton(
                text = if (uiState.loadingStates["PASSWORD_RESET"] == true) "Actualizando..." else "Actualizar",
                onClick = {
                    if (uiState.loadingStates["PASSWORD_RESET"] != true && isValid) {
                        // The loading state and isValid are checked again here, so onSavePassword
                        // receives the password only when both hold, whatever AppButton does with
                        // its enabled flag. Only newPassword is passed on, because the
                        // confirmation is used only for the match check.
                        onSavePassword(newPassword)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.DEFAULT,
                enabled = isValid && uiState.loadingStates["PASSWORD_RESET"] != true
            )

            // Botón para REGRESAR a verificación
            AppButton(
                text = "Regresar",
                onClick = onBackToVerification,
                modifier = Modifier.fillMaxWidth(),
                variant = com.app.chasquido.ui.components.ButtonVariant.SECONDARY
            )
        }
    }
}

/**
 * Preview de Compose que muestra el componente NewPasswordContent en modo de vista previa.
 *
 * Esta función proporciona una visualización en tiempo de diseño del contenido de nueva contraseña
 * con un estado por defecto y callbacks vacíos. Útil para verificar el aspecto visual y layout
 * del componente durante el desarrollo.
 *
 */
@Preview
@Composable
fun NewPasswordContentPreview() {
    // The preview uses the empty defaults for username and fullName and a default AuthUiState.
    // This shows the form with no loading, error or validation entries.
    NewPasswordContent(
        uiState = AuthUiState(),
        onSavePassword = {},
        onBackToVerification = {},
        onResetOperationValidation = {},
        onResetOperationErrors = {}
    )
}
