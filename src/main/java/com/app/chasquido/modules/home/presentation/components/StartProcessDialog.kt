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

import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.modules.home.domain.dto.enums.WorkMode
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.components.AppDropdown
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ButtonSize
import com.app.chasquido.ui.components.ButtonVariant
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.errorColor
import com.app.chasquido.ui.theme.textBlack

/**
 * Diálogo de confirmación para iniciar un proceso,
 * con un mensaje personalizado según el tipo de proceso.
 * 
 * @param type Tipo de proceso (MATINAL, EXECUTION, LIQUIDATION). Si es null, usa mensaje genérico.
 * @param isLoading Indica si se está iniciando el proceso
 * @param startError Mensaje de error (si hay)
 * @param validationMessage Mensaje informativo de validación
 * @param onConfirm Callback cuando se confirma
 * @param onDismiss Callback cuando se cancela o cierra
 * @param onErrorDismiss Callback cuando se cierra el mensaje de error
 * @param onValidationDismiss Callback cuando se cierra el mensaje de validación
 */
@Composable
fun StartProcessDialog(
    type: DistributionCardType?,
    isLoading: Boolean = false,
    startError: String? = null,
    validationMessage: String? = null,
    onConfirm: (workMode: WorkMode?) -> Unit,
    onDismiss: () -> Unit,
    onErrorDismiss: () -> Unit = {},
    onValidationDismiss: () -> Unit = {}
) {
    // Layer: Presentation
    // Estados locales
    var selectedWorkMode by remember { mutableStateOf<DropdownItem<WorkMode>?>(null) }
    // Set only from the confirm click, and cleared as soon as a work mode is picked, so the
    // dropdown's error outline and message go away on the next selection.
    var localValidationError by remember { mutableStateOf<String?>(null) }
    
    val workModeItems = listOf(
        DropdownItem(WorkMode.REMOTE, "Remoto"),
        DropdownItem(WorkMode.PRESENTIAL, "Presencial")
    )
    
    // Determinar el título según el tipo
    val dialogTitle = when (type) {
        DistributionCardType.MATINAL -> "Iniciar Reunión Matinal"
        DistributionCardType.EXECUTION -> "Iniciar Ejecución de Entregas"
        DistributionCardType.LIQUIDATION -> "Iniciar Proceso de Liquidación"
        null -> "Iniciar Proceso"
    }
    
    // A null type also shows the dropdown, so the generic dialog requires a work mode just like
    // MATINAL and LIQUIDATION. Only EXECUTION skips it.
    val shouldShowDropdown = type != DistributionCardType.EXECUTION
    
    // onDismiss is handed to AppDialog whatever isLoading is. Only the Cancel button is disabled
    // while loading.
    AppDialog(
        onDismiss = onDismiss,
        title = {
            Text(
                text = dialogTitle,
                style = appTypography.titleLarge,
                color = textBlack
            )
        },
        content = {
            if (shouldShowDropdown) {
                // Selector de modo de trabajo solo si no es ejecución
                Text(
                    text = "Selecciona el modo de trabajo:",
                    style = appTypography.bodyMedium,
                    color = textBlack
                )
                Spacer(modifier = Modifier.height(8.dp))
                
                // Selecting an item stores it and clears the validation error in the same step,
                // which also re-enables the confirm button.
                AppDropdown(
                    items = workModeItems,
                    item = selectedWorkMode,
                    onItemSelected = { item ->
                        selectedWorkMode = item
                        localValidationError = null
                    },
                    modifier = Modifier.fillMaxWidth(),
                    isError = localValidationError != null
                )
                
                localValidationError?.let { error ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = error,
                        style = appTypography.bodySmall,
                        color = errorColor
                    )
                }
            } else {
                // Mensaje de confirmación simple para Ejecución
                Text(
                    text = "¿Está seguro que desea iniciar la ejecución de entregas?",
                    style = appTypography.bodyMedium,
                    color = textBlack
                )
                // The extra gap stands in for the missing dropdown so the buttons keep a similar
                // offset.
                Spacer(modifier = Modifier.height(16.dp))
            }
            
            // Mensaje de error de validación local
            localValidationError?.let { error ->
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = error,
                    style = appTypography.bodySmall,
                    color = errorColor
                )
            }
            
            // Toast de error
            startError?.let {
                // The dialog never clears startError itself. The toast stays until the caller
                // resets it through onErrorDismiss.
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = it,
                    onDismiss = onErrorDismiss,
                    type = ToastType.ERROR
                )
            }
            
            // Toast de validación
            validationMessage?.let {
                // Same rule as the error toast: validationMessage is cleared only by the caller
                // through onValidationDismiss.
                Spacer(modifier = Modifier.height(8.dp))
                AppToast(
                    message = it,
                    onDismiss = onValidationDismiss,
                    type = ToastType.VALIDATION
                )
            }
        },
        confirmButton = {
            AppButton(
                text = if (isLoading) "Iniciando..." else "Iniciar",
                onClick = {
                    // Validar modo de trabajo solo si se muestra el dropdown
                    if (shouldShowDropdown && selectedWorkMode == null) {
                        // The button is enabled only when a mode is selected, not loading, or the
                        // dropdown is hidden.
                        localValidationError = "Por favor selecciona un modo de trabajo"
                    } else {
                        // EXECUTION always gets null. Other types reach here only with a
                        // selection, so they get its WorkMode.
                        onConfirm(if (shouldShowDropdown) selectedWorkMode?.id else null)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.DEFAULT,
                size = ButtonSize.DEFAULT,
                enabled = (!shouldShowDropdown || selectedWorkMode != null) && !isLoading
            )
        },
        dismissButton = {
            AppButton(
                text = "Cancelar",
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                variant = ButtonVariant.SECONDARY,
                size = ButtonSize.DEFAULT,
                enabled = !isLoading
            )
        }
    )
}

/**
 * Preview del diálogo de inicio de proceso.
 */
@Preview(showBackground = true, showSystemUi = true, name = "Preview StartProcessDialog")
@Composable
fun StartProcessDialogPreview() {
    // MATINAL shows the dropdown, so "Iniciar" stays disabled until a mode is chosen.
    StartProcessDialog(
        type = DistributionCardType.MATINAL,
        startError = null,
        onConfirm = {},
        onDismiss = {}
    )
}
