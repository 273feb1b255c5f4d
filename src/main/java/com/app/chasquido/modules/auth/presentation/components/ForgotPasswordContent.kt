/*
 * Shows the password-reset step where the user types a phone number and asks for a verification
 * code. The number is held in local state and only digits are accepted as it is typed. The send
 * button stays disabled until the number has eight characters. Pressing the button passes the
 * current number to onSubmitPhone.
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppTextField
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textGray

@Composable
fun ForgotPasswordContent(
    onSubmitPhone: (String) -> Unit,
    onBackToLogin: () -> Unit
) {
    // Starts empty on first composition, and remember keeps it across recompositions.
    var phoneNumber by remember { mutableStateOf("") }

    // Only the length is checked, with no upper bound. For example, "1234567" leaves the button
    // disabled and "12345678" enables it. The field accepts only digits, so this length is the
    // digit count.
    val isPhoneValid = phoneNumber.length >= 8

    // Rebuilt only when onSubmitPhone changes. It still sends the latest text, because phoneNumber
    // is read through its state delegate when the lambda runs, not when it is created.
    val onClickEnviarCodigo = remember(onSubmitPhone) {
        { onSubmitPhone(phoneNumber) }
    }

    // SpaceBetween keeps the upper block at the top and pushes the send button to the bottom of
    // the available height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // Parte superior: descripción y contenido principal
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "Ingresa tu número telefónico para recibir un código de verificación y restablecer tu contraseña",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = textGray,
                textAlign = TextAlign.Center,
                style = appTypography.bodyLarge
            )
            Spacer(modifier = Modifier.height(24.dp))

            // Both dividers have weight 1f, so they split the width left over by the label equally
            // and center the label between two lines.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Divider(
                    modifier = Modifier.weight(1f),
                    color = Color.LightGray
                )
                Text(
                    text = " ingresa tu teléfono ",
                    modifier = Modifier.padding(horizontal = 8.dp),
                    color = textGray,
                    style = appTypography.labelLarge
                )
                Divider(
                    modifier = Modifier.weight(1f),
                    color = Color.LightGray
                )
            }
            Spacer(modifier = Modifier.height(24.dp))

            AppTextField(
                modifier = Modifier.fillMaxWidth(),
                value = phoneNumber,
                onValueChange = { newVal -> if (newVal.all { it.isDigit() }) phoneNumber = newVal },

                label = "Número telefónico",
                leadingIcon = R.drawable.ic_smartphone,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)

            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "Enviaremos un código de verificación a este número para confirmar tu identidad y permitirte establecer una nueva contraseña",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = textGray,
                style = appTypography.bodyMedium,
                textAlign = TextAlign.Center,
            )
        }

        // Disabled while isPhoneValid is false, so onClickEnviarCodigo only runs for numbers of
        // eight or more digits.
        AppButton(
            text = "Enviar código",
            onClick = onClickEnviarCodigo,
            modifier = Modifier.fillMaxWidth(),
            size = ButtonSize.DEFAULT,
            enabled = isPhoneValid
        )
    }
}
