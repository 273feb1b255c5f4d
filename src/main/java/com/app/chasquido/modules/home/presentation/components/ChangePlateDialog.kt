/*
 * Shows a modal for picking a plate from a dropdown and confirming it with a save button. The
 * caller owns the plate list, the loading flags, the error and validation messages and every
 * callback. The dialog itself only remembers the current selection and a local validation message.
 * A chosen plate goes out through onConfirm, and caller messages appear as toasts whose dismissal
 * is passed back to the caller.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.AppDropdown
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.errorRed
import com.app.chasquido.ui.theme.textBlack

/**
 * Diálogo para cambiar de placa: Selección de Dropdown + Botón Guardar.
 */
@Composable
fun ChangePlateDialog(
    numbersPlatesList: List<String>,
    isLoadingPlates: Boolean = false,
    isLoadingChangePlate: Boolean = false,
    numbersPlatesError: String? = null,
    changePlateError: String? = null,
    validationMessage: String? = null,
    onConfirm: (id: String) -> Unit,
    onDismiss: () -> Unit,
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {}
) {
    // Estado para la selección y validación
    var selectedReason by remember { mutableStateOf<DropdownItem<String>?>(null) }
    // Set only when Guardar is clicked with nothing selected, and cleared as soon as an item is
    // picked, so it never outlives a valid selection.
    var localValidationError by remember { mutableStateOf<String?>(null) }
    
    // Convertimos los strings a DropdownItems
    val plateItems = numbersPlatesList.map { plate ->
        DropdownItem(
            id = plate,
            label = plate
        )
    }

    // Each plate string is used as both id and label, so what onConfirm receives is the plate text
    // itself, for example "AAA-111".
    AppDialog(
        onDismiss = onDismiss,
        title = changePlateDialogTitle,
        content = {
            AppDropdown(
                label = "Elije una Placa:",
                placeholder = if (isLoadingPlates) "Cargando Placas..." else "Selecciona una Placa",
                items = plateItems,
                item = selectedReason,
                enabled = !isLoadingPlates && numbersPlatesList.isNotEmpty(),
                isError = numbersPlatesError != null,
                errorMessage = numbersPlatesError,
                onItemSelected = { 
                    selectedReason = it 
                    localValidationError = null // Limpiar error al seleccionar
                },
                modifier = Modifier.fillMaxWidth()
            )
            localValidationError?.let {
                // Spacing of 4dp keeps the inline validation text close to the dropdown it refers
                // to.
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = it,
                    style = appTypography.bodySmall,
                    color = errorRed
                )
            }

            if (changePlateError != null) {
                // The error toast stays visible for as long as changePlateError is non-null, so
                // onErrorDismiss must make the caller clear it, or the toast remains.
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = changePlateError,
                    type = ToastType.ERROR,
                    onDismiss = onErrorDismiss
                )
            }

            if (validationMessage != null) {
                // This toast works the same way as the error toast but is styled as a validation
                // message, and it relies on the caller clearing validationMessage through
                // onValidationDismiss.
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = validationMessage,
                    type = ToastType.VALIDATION,
                    onDismiss = onValidationDismiss
                )
            }
        },
        confirmButton = {
            val buttonText = if (isLoadingChangePlate) "Iniciando..." else "Guardar"
            AppButton(
                text = buttonText,
                onClick = {
                    val currentSelection = selectedReason
                    if (currentSelection == null) {
                        // This message is shown under the dropdown through the
                        // localValidationError block.
                        localValidationError = "Por favor selecciona una placa"
                    } else {
                        // The dialog does not close itself here, so closing it or showing a result
                        // is up to the caller, for example through isLoadingChangePlate or
                        // changePlateError.
                        onConfirm(currentSelection.id)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT,
                enabled = selectedReason != null && !isLoadingChangePlate
            )
        },
        dismissButton = {
            AppButton(
                text = "Cancelar",
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.SECONDARY,
                size = ButtonSize.DEFAULT,
                enabled = !isLoadingChangePlate
            )
        }
    )

}

/**
 * This preview renders the dialog in its idle state, with plates loaded and no errors.
 */
@Preview(showBackground = true)
@Composable
fun ChangePlateDialogPreview() {
    // These are sample plates shown in the preview dropdown.
    val mockPlates = listOf("AAA-111", "BBB-222", "CCC-333")

    // onErrorDismiss and onValidationDismiss are left at their empty defaults, which is enough
    // here because no messages are passed.
    ChangePlateDialog(
        numbersPlatesList = mockPlates,
        isLoadingPlates = false,
        isLoadingChangePlate = false,
        numbersPlatesError = null,
        changePlateError = null,
        validationMessage = null,
        onConfirm = {},
        onDismiss = {}
    )
}

/**
 * Título del diálogo de cambio de placa
 */
private val changePlateDialogTitle: @Composable () -> Unit = { Text(
    text = "Cambio de Placa",
    color = textBlack,
    style = appTypography.titleLarge
) }
