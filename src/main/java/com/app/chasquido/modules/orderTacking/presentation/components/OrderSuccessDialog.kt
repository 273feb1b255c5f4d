/*
 * Shows a confirmation dialog built on AppDialog once a re-invoice succeeds. It has a fixed title,
 * the new order number in the body and a single full-width accept button. Confirm and dismiss are
 * separate callbacks, so the caller can handle the button differently from closing the dialog
 * another way.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.app.chasquido.ui.components.AppButton
import com.app.chasquido.ui.components.AppDialog
import com.app.chasquido.ui.theme.TextBlack
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

/**
 * Tells that the re-invoice is done and gives the number of the new order.
 */
@Composable
fun OrderSuccessDialog(
    orderRebillNumber: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // orderRebillNumber is inserted unchanged. For "12345" the body reads "Se generó el pedido N°
    // 12345"; an empty string leaves nothing after "N° ".
    AppDialog(
        onDismiss = onDismiss,
        title = { OrderSuccessTitle() },
        content = {
            Text(
                text = "Se generó el pedido N° $orderRebillNumber",
                style = appTypography.bodyMedium,
                color = textBlack,
                textAlign = TextAlign.Center
            )
        },
        confirmButton = {
            AppButton(text = "Aceptar", onClick = onConfirm, modifier = Modifier.fillMaxWidth())
        }
    )
}

/**
 * Takes no parameters, so this heading is always the same text.
 */
@Composable
fun OrderSuccessTitle() {
    Text(
        text = "¡Operación Exitosa!",
        style = appTypography.titleLarge,
        color = TextBlack,
    )
}
