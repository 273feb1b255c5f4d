/*
 * Renders one order of a list as a card, with a long-press action menu anchored to it. It also
 * provides the skeleton and the paging indicator that the same list uses. All state belongs to the
 * caller: expansion, detail loading, errors, menu selection and actionability come in as
 * parameters, and taps only call back. Expanding does not load anything by itself; here
 * onLoadDetails is called only from the retry button. Each menu action passes order.numeroPedido.
 */
package com.app.chasquido.modules.orders.presentation.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.core.utils.MoneyUtils
import com.app.chasquido.modules.orders.domain.dto.response.PedidoResponse
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.errorRed
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray

/**
 * An order of the list. A tap expands it to its lines (loading, a retry on error, or the lines); a
 * long press asks whether it takes actions, and the menu Entregar / Rebotar / Refacturar opens
 * while it is the selected order and actionable. compact leaves out the customer, which the
 * customer's own orders already show above.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OrderCard(
    order: PedidoResponse,
    isExpanded: Boolean,
    details: List<DetallePedidoResponse>?,
    isLoadingDetails: Boolean,
    errorMessage: String?,
    isSelectedForMenu: Boolean,
    isActionable: Boolean?,
    onToggleExpand: () -> Unit,
    onLongClick: () -> Unit,
    onLoadDetails: () -> Unit,
    onDeliverClick: (String) -> Unit,
    onReboundClick: (String) -> Unit,
    onRefacturarClick: (String) -> Unit,
    onDismissActionMenu: () -> Unit,
    compact: Boolean = false
) {
    // The Box holds both the card and the DropdownMenu, so the menu is anchored to the card's
    // position.
    Box {
        // The border turns primaryBlue whenever the card is the selected one, even when the menu
        // stays closed because isActionable is false or null. A short tap calls onToggleExpand and
        // a long press calls onLongClick.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, if (isSelectedForMenu) primaryBlue else borderGray, appShapes.medium)
                .combinedClickable(onClick = onToggleExpand, onLongClick = onLongClick),
            shape = appShapes.medium,
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The padding is 16dp horizontal and 12dp vertical.
            Column(modifier = Modifier.padding(16.dp, 12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(text = "Pedido ${order.numeroPedido}", color = textBlack, fontWeight = FontWeight.Bold, style = appTypography.bodyMedium)
                    Text(text = order.descripcionEstado, color = primaryBlue, fontWeight = FontWeight.SemiBold, style = appTypography.bodySmall)
                }
                // In compact mode the customer and address lines are left out. Everything else is
                // the same.
                if (!compact) {
                    Text(text = "${order.codigoCliente} - ${order.nombreCliente}", color = textBlack, style = appTypography.bodySmall)
                    Text(text = order.direccionDespacho, color = textGray, style = appTypography.bodySmall)
                }
                // The document abbreviation, number and issue date share one line. For example,
                // FAC, 001-123 and a date give "FAC 001-123 · <date>".
                Text(text = "${order.abreviaturaTipoDocumento} ${order.numeroDocumento} · ${order.fechaEmision}", color = textGray, style = appTypography.bodySmall)
                Text(text = "Vendedor: ${order.nombreVendedor} · Packing ${order.numeroPacking}", color = textGray, style = appTypography.bodySmall)
                // The total uses the same money formatter as the order lines.
                Text(text = MoneyUtils.formatSolesTraditional(order.montoTotalPedido), color = textBlack, fontWeight = FontWeight.SemiBold, style = appTypography.bodyMedium)
                // The cases are checked in order. Loading wins over an error, and an error wins
                // over details. For example, isLoadingDetails true with an old errorMessage shows
                // only the spinner. With no case true, the expanded card shows nothing more.
                if (isExpanded) {
                    when {
                        // align(CenterHorizontally) works here because the indicator sits directly
                        // in the Column's scope.
                        isLoadingDetails -> CircularProgressIndicator(modifier = Modifier.size(24.dp).align(Alignment.CenterHorizontally), color = primaryBlue)
                        errorMessage != null -> Row(verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) lets the message take the remaining width, so a long
                            // error wraps and still leaves room for the retry button.
                            Text(text = errorMessage, modifier = Modifier.weight(1f), color = errorRed, style = appTypography.bodySmall)
                            TextButton(onClick = onLoadDetails) { Text("Reintentar") }
                        }
                        // An empty list is still non-null and is passed on to OrderDetailSection.
                        details != null -> OrderDetailSection(orderDetails = details)
                    }
                }
            }
        }
        // isActionable is nullable, so the check is == true. Both null and false keep the menu
        // closed, and the card must also be the selected one.
        DropdownMenu(expanded = isSelectedForMenu && isActionable == true, onDismissRequest = onDismissActionMenu) {
            // The items do not call onDismissActionMenu. Closing the menu after an action is up to
            // the caller, which must clear the selection.
            DropdownMenuItem(text = { Text("Entregar") }, onClick = { onDeliverClick(order.numeroPedido) })
            DropdownMenuItem(text = { Text("Rebotar") }, onClick = { onReboundClick(order.numeroPedido) })
            DropdownMenuItem(text = { Text("Refacturar") }, onClick = { onRefacturarClick(order.numeroPedido) })
        }
    }
}

/**
 * Gray placeholder of an order card while the orders load.
 */
@Composable
fun OrderCardSkeleton() {
    // The height is fixed at 120dp. Passing the shape to background draws the rounded corners
    // without a Card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(Color.LightGray.copy(alpha = 0.2f), appShapes.medium)
    )
}

/**
 * Shown below the list while the next page loads.
 */
@Composable
fun LoadingMoreIndicator() {
    // The box fills the width and centers a 24dp spinner with 16dp of padding around it.
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = primaryBlue)
    }
}
