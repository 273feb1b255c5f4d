/*
 * A reusable Compose input that draws a label, a bordered 48dp box holding the text field with
 * optional icons and a placeholder, and an error line underneath. The caller owns the text: each
 * edit is passed to onValueChange, uppercased first if asked, and only shows once the caller
 * passes it back as value. Focus and password visibility are the only state kept locally, and they
 * decide the border colour, the icon tint and whether characters are masked. Error colouring
 * always takes precedence over focus colouring.
 */
package com.app.chasquido.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.theme.AppShapes
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.disabledGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * Draws a labelled input whose icons may be either an ImageVector or an Int drawable id; any other
 * type draws no icon. maxLines defaults from singleLine, giving 1 when singleLine is true and no
 * practical limit otherwise. Setting isPassword replaces any trailingIcon and onTrailingClick with
 * a show/hide toggle, and supportingText only appears while isError is true.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    leadingIcon: Any? = null, // Soporta ImageVector o Int (drawable)
    trailingIcon: Any? = null, // Soporta ImageVector o Int (drawable)
    onTrailingClick: (() -> Unit)? = null,
    isError: Boolean = false,
    supportingText: String? = null,
    isPassword: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = AppTypography.bodyLarge,
    forceUpperCase: Boolean = false
) {
    // Remembered so the same instance is passed to BasicTextField on every recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    // Set by onFocusChanged on the outer Box, so focus inside the field recolours the border and
    // the icons.
    var isFocused by remember { mutableStateOf(false) }
    // Starts as false, so a password field opens masked, and it is flipped only by the trailing
    // toggle button.
    var passwordVisible by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Modo Password
    val visualTransformation = if (isPassword && !passwordVisible) {
        // Masking applies only when isPassword is true and the user has not switched visibility
        // on.
        PasswordVisualTransformation()
    } else {
        VisualTransformation.None
    }

    // Colores según estado
    val borderColor = when {
        // The order of branches sets precedence: a focused field with isError true still gets a
        // red border.
        isError -> Color.Red
        isFocused -> primaryBlue
        else -> borderGray
    }

    // Same precedence as the border, but an idle field tints its icons textGray, not borderGray.
    val iconTint = when {
        isError -> Color.Red
        isFocused -> primaryBlue
        else -> textGray
    }

    // Icono especial para password (anula el trailing si se usa is password)
    val passwordIcon = if (isPassword) {
        // The icon reflects the current state: Visibility while the text is shown and
        // VisibilityOff while it is masked.
        if (passwordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff
    } else null

    // The caller's modifier goes on the outer Column, with fillMaxWidth added after it.
    Column(modifier = modifier.fillMaxWidth()) {
        // Label arriba
        if (label != null) {
            // The label turns red together with the border when isError is true.
            Text(
                text = label,
                style = AppTypography.labelMedium,
                color = if (isError) Color.Red else textBlack,
                modifier = Modifier.padding(bottom = 4.dp)
            )
        }

        // Contenedor principal (Input Visual)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(AppShapes.medium)
                .background(if (enabled) white else disabledGray)
                .border(1.dp, borderColor, AppShapes.medium)
                .onFocusChanged { isFocused = it.isFocused }
        ) {
            // Contenido interno
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // 1. Icono Izquierdo
                if (leadingIcon != null) {
                    // An icon of any type other than ImageVector or Int draws nothing here, yet
                    // the 8dp spacer below is still added.
                    when (leadingIcon) {
                        is ImageVector -> Icon(leadingIcon, null, tint = iconTint, modifier = Modifier.size(20.dp))
                        is Int -> Icon(painterResource(leadingIcon), null, tint = iconTint, modifier = Modifier.size(20.dp))
                    }
                    // This gap exists only when a leadingIcon was given, so without one the text
                    // starts right at the 12dp padding.
                    Spacer(modifier = Modifier.width(8.dp))
                }

                // 2. Input Text (Ocupa todo el espacio)
                Box(modifier = Modifier.weight(1f).padding(vertical = 8.dp)) {
                    // BasicTextField has no decoration of its own, so the surrounding Box supplies
                    // the border and background. For a password field the keyboard type is forced
                    // to Password, overriding the caller's keyboardOptions, and a disabled field
                    // draws its text in textGray.
                    BasicTextField(
                        value = value,
                        onValueChange = { 
                            if (forceUpperCase) {
                                // The conversion happens before the callback, so typing "abc"
                                // hands "ABC" to the caller. Kotlin's uppercase() does not depend
                                // on the device locale.
                                onValueChange(it.uppercase())
                            } else {
                                onValueChange(it)
                            }
                        },
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = textStyle.copy(color = if (enabled) textBlack else textGray),
                        keyboardOptions = if (isPassword) keyboardOptions.copy(keyboardType = KeyboardType.Password) else keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = singleLine,
                        maxLines = maxLines,
                        visualTransformation = visualTransformation,
                        interactionSource = interactionSource,
                        cursorBrush = androidx.compose.ui.graphics.SolidColor(primaryBlue)
                    )

                    // 3. Placeholder (Solo si está vacío)
                    if (value.isEmpty() && placeholder != null) {
                        // Drawn in the same Box, overlapping the empty field in the same textStyle
                        // at 70% alpha. It disappears as soon as value holds any character.
                        Text(
                            text = placeholder,
                            style = textStyle,
                            color = textGray.copy(alpha = 0.7f)
                        )
                    }
                }

                // Added whether or not a trailing element follows, so the text area always ends
                // 8dp before the right padding.
                Spacer(modifier = Modifier.width(8.dp))

                // 4. Icono Derecho (Toggles o Acciones)
                if (isPassword) {
                    // The 24dp toggle flips local state only; the caller is never told that
                    // visibility changed.
                    IconButton(
                        onClick = { passwordVisible = !passwordVisible },
                        modifier = Modifier.size(24.dp)
                    ) {
                        // passwordIcon is non-null whenever isPassword is true, which is the only
                        // way this branch is reached.
                        Icon(
                            imageVector = passwordIcon!!,
                            contentDescription = if(passwordVisible) "Ocultar contraseña" else "Mostrar contraseña",
                            tint = textGray
                        )
                    }
                } else if (trailingIcon != null) {
                    // With a click handler the icon sits inside a 24dp IconButton and is not sized
                    // itself; without one it is a plain 20dp icon that does not react to taps.
                    if (onTrailingClick != null) {
                        IconButton(onClick = onTrailingClick, modifier = Modifier.size(24.dp)) {
                            when (trailingIcon) {
                                is ImageVector -> Icon(trailingIcon, null, tint = iconTint)
                                is Int -> Icon(painterResource(trailingIcon), null, tint = iconTint)
                            }
                        }
                    } else {
                        when (trailingIcon) {
                            is ImageVector -> Icon(trailingIcon, null, tint = iconTint, modifier = Modifier.size(20.dp))
                            is Int -> Icon(painterResource(trailingIcon), null, tint = iconTint, modifier = Modifier.size(20.dp))
                        }
                    }
                }
            }
        }

        // Footer: Mensaje de Error
        if (isError && supportingText != null) {
            // Hidden while isError is false, even when supportingText is set.
            Text(
                text = supportingText,
                style = AppTypography.labelSmall,
                color = Color.Red,
                modifier = Modifier.padding(top = 4.dp, start = 4.dp)
            )
        }
    }
}

// --- PREVIEW ---
@Preview(showBackground = true)
@Composable
fun AppTextFieldPreview() {
    // Shows both variants stacked 16dp apart. Because onValueChange does nothing, typing in the
    // preview never changes the displayed text.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Empty value, so the placeholder is visible next to the person icon.
        AppTextField(
            value = "",
            onValueChange = {},
            placeholder = "Escribe tu usuario",
            leadingIcon = Icons.Default.Person
        )

        // Password variant: the trailing slot holds the visibility toggle, which starts in the
        // masked state.
        AppTextField(
            value = "",
            onValueChange = {},
            placeholder = "Escribe tu contraseña",
            isPassword = true,
            leadingIcon = Icons.Default.Lock
        )
    }
}
