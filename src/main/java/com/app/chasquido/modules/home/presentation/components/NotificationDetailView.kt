/*
 * Renders a scrollable detail view for one notification response. The response's status code is
 * resolved once through NotificationStatus.fromCode, and that status supplies the header icon and
 * title plus the first strip's icon and message. The customer card instead receives the raw status
 * code and description straight from the response, alongside the customer and order fields. A
 * second strip names the user who performed the process. A preview composes the view with a sample
 * response.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.modules.home.domain.dto.enums.NotificationStatus
import com.app.chasquido.modules.home.domain.dto.response.DetalleNotificacionResponse
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.primaryOrange
import com.app.chasquido.ui.theme.textBlack

/**
 * Holds no state of its own beyond the scroll position, so each recomposition redraws everything
 * from notificationDetail. The children stack top to bottom: header, customer card, status strip,
 * user strip.
 */
@Composable
fun NotificationDetailView(
    notificationDetail: DetalleNotificacionResponse
) {
    // rememberScrollState keeps the scroll offset across recompositions, and verticalScroll lets
    // the column scroll when its content is taller than the space available. Children are spaced
    // 16dp apart.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Obtener el estado de la notificación a partir del código
        val status = NotificationStatus.fromCode(notificationDetail.codigoEstado)

        // Header con icono y título del estado
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified draws the status drawable in its own colors rather than tinting it
            // with the default content color, and status.description serves as its accessibility
            // label.
            Icon(
                painter = painterResource(status.iconResId),
                contentDescription = status.description,
                modifier = Modifier.size(32.dp),
                tint = Color.Unspecified
            )

            // The start padding puts 16dp between the title and the 32dp icon.
            Text(
                text = status.customTitle,
                modifier = Modifier.padding(start = 16.dp),
                color = textBlack,
                fontWeight = FontWeight.Bold,
                style = appTypography.titleMedium
            )
        }

        // Tarjeta con detalles del cliente
        NotificationCustomerCard(
            customerName = notificationDetail.nombreCliente,
            customerAddress = notificationDetail.direccionDespacho,
            reinvoiceDate = notificationDetail.fechaRefacturacion,
            originalOrderNumber = notificationDetail.numeroPedidoOriginal,
            newOrderNumber = notificationDetail.numeroPedidoNuevo,
            status = notificationDetail.codigoEstado,
            repackagingMotiveDescription = notificationDetail.descripcionEstado
        )

        // Strip con mensaje específico del estado
        NotificationStrip(
            iconRes = status.footerCardDetailIconResId,
            text = status.detailMessage,
            containerColor = primaryBlue,
            contentColor = textBlack,
            modifier = Modifier.fillMaxWidth()
        )

        // Strip con información del usuario
        NotificationStrip(
            iconRes = R.drawable.ic_megaphone,
            text = "Proceso realizado por ${notificationDetail.usuario}",
            containerColor = primaryOrange,
            contentColor = textBlack,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

// Preview explícito con datos hardcodeados
@Preview(showBackground = true)
@Composable
fun NotificationDetailViewPreview() {
    // The response is built with positional arguments, so their order must match the
    // DetalleNotificacionResponse constructor. Because every argument is a String, reordering the
    // constructor's parameters would still compile but shift the values into the wrong fields.
    NotificationDetailView(
        notificationDetail = DetalleNotificacionResponse(
            "Juan Pérez",
            "DNI12345678",
            "1",
            "Calle Falsa 123",
            "2023-10-01",
            "PED123456",
            "PED654321",
            "Notificación de refacturación",
            "01",
            "Refacturado con éxito",
            "admin"
        )
    )
}
