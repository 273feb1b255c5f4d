/*
 * Renders the body of a packing detail screen by choosing one of four views from the string-keyed
 * loading, error and validation maps in the UI state. The order of checks is loading, then a load
 * error, then loaded data, then an empty message. Each branch puts its main content in a Box
 * weighted to fill the remaining height, so the button below it sits at the bottom of the column.
 * User actions are not handled here: they go back through the callbacks, and the
 * "LIQUIDATE_PACKING" entries decide the button label, whether it is enabled, and which toasts
 * appear.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.home.presentation.state.PackingDetailState
import com.app.chasquido.modules.home.presentation.state.PackingDetailUiState
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppToast
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.components.ToastType
import com.app.chasquido.ui.theme.appTypography

@Composable
fun PackingDetailContent(
    state: PackingDetailState,
    uiState: PackingDetailUiState,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
    type: String = "PACKING",
    onLiquidatePacking: () -> Unit,
    onResetValidationMessage: () -> Unit,
    onResetErrorMessages: () -> Unit
) {
    // The match is exact and case-sensitive. Any other string hides the liquidation button in the
    // error and loaded branches, but the disabled button still appears in the loading and empty
    // branches.
    val isPacking = type == "PACKING"
    
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Loading is checked before the error, so while "PACKING_DETAIL" is loading the skeleton
        // shows even if an older error is still stored.
        when {
            // A missing key is treated as not loading.
            uiState.loadingStates["PACKING_DETAIL"] ?: false -> {
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    PackingDetailSkeleton()
                }
                
                // Placeholder
                AppButton(
                    text = "Cerrar Packing",
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false
                )
            }

            // This branch is chosen only when the error key is present and detail loading is not
            // in progress.
            uiState.errorMessages["PACKING_DETAIL"] != null -> {
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Tapping retry calls onRetry directly, and nothing in this composable clears
                    // the error. The error view stays until the caller changes uiState.
                    ErrorCard(
                        message = uiState.errorMessages["PACKING_DETAIL"]
                            ?: "Error al cargar los detalles del packing",
                        onRetry = onRetry
                    )
                }
                
                if (isPacking) {
                    // Placeholder
                    AppButton(
                        text = "Cerrar Packing",
                        onClick = {},
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false
                    )
                }
            }
            
            // This branch is reached only when there is no detail load and no detail error, so the
            // liquidation controls appear only with loaded data.
            state.packingDetail != null -> {
                // Detalles cargados correctamente
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    PackingDetail(packingDetail = state.packingDetail, type = type)
                }
                
                // Sin botón si no es un packing
                if (isPacking) {
                    // The button's label and enabled state both come from "LIQUIDATE_PACKING". A
                    // missing or false value shows "Cerrar Packing" and enables the button. A true
                    // value shows "Liquidando..." and disables it, so onLiquidatePacking cannot
                    // fire again while a liquidation is running.
                    AppButton(
                        text = if (uiState.loadingStates["LIQUIDATE_PACKING"] == true) "Liquidando..." else "Cerrar Packing",
                        onClick = onLiquidatePacking,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = uiState.loadingStates["LIQUIDATE_PACKING"] != true
                    )
                }
                
                // Mostrar errores de liquidación si existen
                uiState.errorMessages["LIQUIDATE_PACKING"]?.let { error ->
                    Spacer(modifier = Modifier.height(8.dp))
                    // The error and validation toasts are independent and can both appear. Each
                    // one clears its own map through its own reset callback.
                    AppToast(
                        message = error,
                        onDismiss = onResetErrorMessages,
                        type = ToastType.ERROR
                    )
                }
                
                // Each toast's spacer is only added when that message exists, so no gap is left
                // when there are no messages.
                uiState.validationMessages["LIQUIDATE_PACKING"]?.let { validation ->
                    Spacer(modifier = Modifier.height(8.dp))
                    AppToast(
                        message = validation,
                        onDismiss = onResetValidationMessage,
                        type = ToastType.VALIDATION
                    )
                }
            }
            
            else -> {
                // No hay detalles
                Box(
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // This text appears when nothing is loading, no error is stored, and
                    // packingDetail is null.
                    Text(
                        text = "No se encontró información del packing",
                        textAlign = TextAlign.Center,
                        style = appTypography.bodyLarge
                    )
                }

                // Placeholder
                AppButton(
                    text = "Cerrar Packing",
                    onClick = {},
                    modifier = Modifier.fillMaxWidth(),
                    enabled = false
                )
            }
        }
    }
}
