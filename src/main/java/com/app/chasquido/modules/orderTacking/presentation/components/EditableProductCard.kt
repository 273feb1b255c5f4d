/*
 * Shows one order line as a card: the product code and description are colored by tipoProducto,
 * and a total is computed as precioSugerido times the current quantity. Lines of type "PRI" also
 * get a trash button and a minus/field/plus stepper, while other types show the quantity
 * read-only. Local state starts from currentQuantity and is reset by a LaunchedEffect whenever the
 * caller passes a new value. Every committed edit (buttons, focus loss or keyboard Done) goes
 * through updateQuantity, which clamps the value, updates both local states and reports the result
 * to onQuantityChange.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.core.utils.MoneyUtils
import com.app.chasquido.modules.orderTacking.domain.dto.response.DetallePedidoARefacturarResponse
import com.app.chasquido.ui.theme.alertSoft
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.primaryGreen
import com.app.chasquido.ui.theme.primarySkyBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * currentQuantity defaults to the line's original cantidad, so a card with no caller state starts
 * at the maximum, with the plus button disabled; the card never removes itself, it only calls
 * onRemoveItem.
 */
@Composable
fun EditableProductCard(
    modifier: Modifier = Modifier,
    orderDetail: DetallePedidoARefacturarResponse,
    currentQuantity: Int = orderDetail.cantidad,
    onQuantityChange: (Int) -> Unit = {},
    onRemoveItem: () -> Unit = {}
) {
    // quantity is the clamped value that drives the total and the enabled state of the buttons,
    // while quantityText holds whatever digits are being typed and can differ from quantity until
    // the edit is committed; remember has no key, so these values are only read from
    // currentQuantity on the first composition.
    var quantity by remember { mutableStateOf(currentQuantity) }
    var quantityText by remember { mutableStateOf(currentQuantity.toString()) }
    // Only changes the field's background and border; it plays no part in committing the value.
    var isInputFocused by remember { mutableStateOf(false) }

    // The original ordered amount is the upper bound, so the stepper can lower the quantity or
    // restore it but never go above what was ordered.
    val maxQuantity = orderDetail.cantidad
    // Only "PRI" lines get the delete button and the quantity controls; every other type falls to
    // the read-only branch further down.
    val isPriEditable = orderDetail.tipoProducto == "PRI"
    val formatter = NumberFormat.getCurrencyInstance(Locale("es", "PE"))

    // BON lines are green and FLE lines sky blue; any other type, including PRI, uses black text.
    val detailColor = when(orderDetail.tipoProducto){
        "BON" -> {
            primaryGreen
        }
        "FLE" -> {
            primarySkyBlue
        }
        else -> {
            textBlack
        }
    }


    // Keyed on currentQuantity, so when the caller supplies a different value both states are
    // overwritten, which also discards any uncommitted typed text; without this the remembered
    // state would keep its first value forever.
    LaunchedEffect(currentQuantity) {
        quantity = currentQuantity
        quantityText = currentQuantity.toString()
    }

    // Keeps the quantity between 1 and the original ordered quantity
    fun updateQuantity(newQuantity: Int) {
        // Example with maxQuantity 10: 0 becomes 1, 15 becomes 10 and 7 stays 7; the lower bound
        // is checked first.
        val validQuantity = when {
            newQuantity < 1 -> 1
            newQuantity > maxQuantity -> maxQuantity
            else -> newQuantity
        }

        // Both states are set so the field shows the clamped value, for example typed "15" is
        // redrawn as "10", and the callback receives the clamped value even when it equals the
        // previous one.
        quantity = validQuantity
        quantityText = validQuantity.toString()
        onQuantityChange(validQuantity)
    }

    // Recomputed on each recomposition from the clamped quantity; BigDecimal(quantity) is exact,
    // so 100.00 times 3 gives 300.00 with no rounding.
    val totalPrice = orderDetail.precioSugerido.multiply(BigDecimal(quantity))

    Card(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = textBlack,
                shape = appShapes.medium
            ),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // weight(1f) takes the remaining width so the trash icon stays pinned at the end
                // of the row.
                Text(
                    text = "${orderDetail.codigoProducto} - ${orderDetail.descripcionProducto}",
                    style = appTypography.bodyMedium,
                    modifier = Modifier.weight(1f),
                    color = detailColor
                )
                if (isPriEditable) {
                    IconButton(
                        onClick = onRemoveItem,
                        modifier = Modifier.size(24.dp)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_trash),
                            contentDescription = "Eliminar producto",
                            modifier = Modifier.size(20.dp),
                            colorFilter = ColorFilter.tint(alertSoft)
                        )
                    }
                }
            }

            // The two weighted children split this row in half, with the total on the left and the
            // quantity controls or label on the right.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_money),
                        contentDescription = "Monto detalle pedido",
                        modifier = Modifier.size(20.dp),
                        tint = Color.Unspecified
                    )
                    // Shows totalPrice, so the amount follows the stepper immediately, but not the
                    // text being typed until it is committed.
                    Text(
                        text = MoneyUtils.formatSolesTraditional(totalPrice),
                        style = appTypography.bodyMedium,
                        modifier = modifier.fillMaxWidth(),
                        color = textBlack
                    )

                }

                if (isPriEditable) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = modifier.weight(1f),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {

                        // Disabled at 1, matching the lower clamp, and the gray tint below mirrors
                        // that disabled state.
                        IconButton(
                            onClick = { updateQuantity(quantity - 1) },
                            modifier = Modifier.size(28.dp),
                            enabled = quantity > 1
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_minus_circle),
                                contentDescription = "Disminuir cantidad",
                                modifier = Modifier.size(20.dp),
                                colorFilter = if (quantity > 1)
                                    ColorFilter.tint(alertSoft)
                                else ColorFilter.tint(textGray),
                            )
                        }

                        // onValueChange only accepts strings made entirely of digits, so letters,
                        // minus signs and decimal points are rejected; an empty string also passes
                        // that check, so the field can be cleared while editing.
                        BasicTextField(
                            value = quantityText,
                            onValueChange = { newValue ->
                                if (newValue.all { it.isDigit() }) {
                                    // Typing only stores text; quantity, the total and the
                                    // callback stay unchanged until focus leaves the field or Done
                                    // is pressed.
                                    quantityText = newValue
                                }
                            },
                            modifier = Modifier
                                .width(48.dp)
                                .background(
                                    color = if (isInputFocused) Color(0xFFF5F5F5) else Color.Transparent,
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .border(
                                    width = if(isInputFocused) 1.dp else 0.dp,
                                    color = if (isInputFocused) primaryBlue else Color.Transparent,
                                    shape = RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 8.dp, vertical = 4.dp)
                                .onFocusChanged { focusState ->
                                    isInputFocused = focusState.isFocused
                                    // Losing focus commits the typed text, and Done does the same;
                                    // if the text is empty or too large for an Int, toIntOrNull
                                    // gives null and the current quantity is kept, so
                                    // "99999999999" leaves the value as it was, while "0" becomes
                                    // 1 after clamping.
                                    if (!focusState.isFocused) {
                                        val newQuantity = quantityText.toIntOrNull() ?: quantity
                                        updateQuantity(newQuantity)
                                    }
                                },
                            textStyle = appTypography.bodyMedium.copy(
                                color = textBlack,
                                textAlign = TextAlign.Center
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    val newQuantity = quantityText.toIntOrNull() ?: quantity
                                    updateQuantity(newQuantity)
                                    isInputFocused = false
                                }
                            ),
                            singleLine = true,
                            decorationBox = { innerTextField ->
                                Box(
                                    contentAlignment = Alignment.Center,
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    // The inner text sits inside a full-width centered Box so
                                    // short numbers stay centered in the 48 dp field.
                                    innerTextField()
                                }
                            }
                        )

                        // Disabled once quantity reaches maxQuantity, matching the upper clamp;
                        // the tint below follows the same condition.
                        IconButton(
                            onClick = { updateQuantity(quantity + 1) },
                            modifier = Modifier.size(28.dp),
                            enabled = quantity < maxQuantity
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_plus_circle),
                                contentDescription = "Aumentar cantidad",
                                modifier = Modifier.size(20.dp),
                                colorFilter = if (quantity < maxQuantity){
                                    ColorFilter.tint(alertSoft)
                                } else {
                                    ColorFilter.tint(textGray)
                                },
                            )
                        }
                    }
                } else {
                    // Non-PRI lines cannot be edited here, but the label still follows
                    // currentQuantity through the LaunchedEffect.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = modifier.weight(1f),
                        horizontalArrangement = Arrangement.End
                    ) {
                        Text(
                            text = "Cantidad: $quantity",
                            style = appTypography.bodyMedium,
                            color = textBlack,
                            modifier = Modifier.padding(end = 8.dp),
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both callbacks are left as their no-op defaults, so in the preview the stepper only changes the
 * card's local state.
 */
@Preview(showBackground = true)
@Composable
fun EditableProductCardPreview() {
    // With cantidad 10 and precioSugerido 100.00, the stepper stops at 10 and the starting total
    // is 1,000.00. precioBase and montoTotal do not affect this card.
    val sampleOrderDetail = DetallePedidoARefacturarResponse(
        codigoProducto = "630018",
        descripcionProducto = "VINO TABERN BORGO SELECCION BOT 750",
        unidadMedida = "Unidad",
        cantidad = 10,
        precioBase = 1200.12.toBigDecimal(),
        precioSugerido = 100.00.toBigDecimal(),
        montoTotal = 5000.32.toBigDecimal(),
        tipoProducto = "PRI"
    )

    // currentQuantity is not passed, so it defaults to cantidad 10 and the preview opens at the
    // upper bound, with the plus button grayed out.
    EditableProductCard(
        orderDetail = sampleOrderDetail
    )
}
