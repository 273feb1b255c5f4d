/*
 * Shows one customer as a compact white panel: the billing address on a single row with a store
 * icon, then a horizontally scrolling row of four action buttons. Each button forwards to a
 * callback supplied by the caller, so the panel keeps no state of its own. Availability of a phone
 * number is computed once per composition and decides whether the two call buttons are enabled.
 * ActionButton draws every button and switches its colours, border and click handling on the
 * enabled flag. A preview function builds a sample customer to render the panel.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * The caller owns every action; this composable only binds the customer fields to the buttons and
 * enables the call buttons according to the phone fields.
 */
@Composable
fun CompactCustomerBottomSheet(
    cliente: CoordenadasClienteResponse,
    onDismiss: () -> Unit,
    onNavigateClick: () -> Unit,
    onCallClick: () -> Unit,
    onCallVendorClick: () -> Unit,
    onCustomersOrdersClick: (String, String) -> Unit
) {

    // Both null and "" count as missing and disable the matching call button, but a string of only
    // spaces counts as present.
    val hasTelefono = !cliente.telefono.isNullOrEmpty()
    val hasTelefonoVendedor = !cliente.telefonoVendedor.isNullOrEmpty()


    Column(
        modifier = Modifier
            .background(white)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        //Dirección con icono
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_store),
                contentDescription = "Direcci\u00f3n",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
            // With softWrap false, no automatic line break happens, so a long address stays on one
            // line and is cut with an ellipsis at the row width; a second line appears only if the
            // text itself contains a newline.
            Text(
                text = cliente.direccionFacturacion,
                color = textGray,
                style = appTypography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2
            )
        }
        //Botones de acciones
        LazyRow( horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                ActionButton(
                    text = "Indicaciones",
                    icon = R.drawable.ic_vector,
                    enabledBackgroundColor = primaryBlue,
                    enabledContentColor = white,
                    onClick = onNavigateClick
                )
            }
            // The orders callback receives codigoCliente first and codigoLocal second; both are
            // Strings, so swapping them would still compile.
            item {
                ActionButton(
                    text = "Ver Pedidos",
                    icon = R.drawable.ic_bag,
                    enabledBackgroundColor = Color.White,
                    enabledContentColor = textBlack,
                    borderColor = borderGray,
                    onClick = { onCustomersOrdersClick(cliente.codigoCliente, cliente.codigoLocal ) }
                )
            }
            // When hasTelefonoVendedor is false, ActionButton attaches no clickable, so
            // onCallVendorClick cannot fire from here.
            item {
                ActionButton(
                    text = "Llamar al vendedor",
                    icon = R.drawable.ic_phone,
                    enabledBackgroundColor = Color.White,
                    enabledContentColor = textBlack,
                    borderColor = borderGray,
                    onClick = { onCallVendorClick() },
                    enabled = hasTelefonoVendedor // Condicion para habilitar
                )
            }
            item {
                ActionButton(
                    text = "Llamar al cliente",
                    icon = R.drawable.ic_phone,
                    enabledBackgroundColor = Color.White,
                    enabledContentColor = textBlack,
                    borderColor = borderGray,
                    onClick = { onCallClick() },
                    enabled = hasTelefono // Condicion para habilitar
                )
            }
        }

    }
}
/**
 * Callers pass only the enabled-state colours; the disabled look is fixed inside this function.
 */
@Composable
fun ActionButton(
    text: String,
    @DrawableRes icon: Int,
    enabledBackgroundColor: Color,
    enabledContentColor: Color,
    modifier: Modifier = Modifier,
    borderColor: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
){
    // A disabled button ignores the colours passed in and always uses a LightGray background with
    // Gray text.
    val backgroundColor = if (enabled) enabledBackgroundColor else Color.LightGray
    val contentColor = if (enabled) enabledContentColor else Color.Gray

    // Clip comes before background and clickable, so the fill and the touch ripple follow the
    // rounded shape. Padding comes last, so it sits inside the clickable and bordered area. The
    // border has three cases. A non-null borderColor on an enabled button uses that colour. A
    // non-null borderColor on a disabled button switches to LightGray. A null borderColor gives no
    // border in either state. For example, "Indicaciones" passes no borderColor, so it never has a
    // border.
    Row(
        modifier = modifier
            .clip(appShapes.medium)
            .background(backgroundColor)
            .then(
                if (enabled) Modifier.clickable(onClick = onClick) else Modifier
            )
            .then(
                if (borderColor != null && enabled)
                    Modifier.border(1.dp, borderColor, appShapes.medium)
                else if (borderColor != null) {
                    // Cambiar el color del borde cuando NO esta habilitado
                    Modifier.border(1.dp, Color.LightGray, appShapes.medium)
                }
                else Modifier
            )
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified keeps the drawable's own colours, so a disabled button greys only its
        // text and background, not its icon.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = text,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified
        )
        Text(
            text = text,
            color = contentColor,
            style = appTypography.bodySmall
        )
    }
}

/**
 * The sample customer is built from positional arguments, so it depends on the declaration order
 * of the CoordenadasClienteResponse constructor parameters.
 */
@Composable
fun CompactCustomerBottomSheetPreview() {
    CompactCustomerBottomSheet(
        cliente = CoordenadasClienteResponse(
            "123456",
            "CLIENTE EJEMPLO, AV PRINCIPAL 100",
            "CLIENTE EJEMPLO, AV PRINCIPAL 100 - CIUDAD EJEMPLO - REGION EJEMPLO",
            0.0,
            0.0,
            "123456789",
            "987654321",
            "Activo",
            "1"
        ),
        onDismiss = {},
        onNavigateClick = {},
        onCallClick = {},
        onCallVendorClick = {},
        onCustomersOrdersClick = { _, _ -> },
    )
}
