/*
 * Shows one order line as a bordered card. The first row holds the code and line type, then comes
 * the product name, then a row with the quantity and unit, any discounts and the total. The card
 * is stateless and prints what the caller gives it. Money values go through
 * MoneyUtils.formatSolesTraditional, while the percentage is printed as a plain number.
 */
package com.app.chasquido.modules.orderTacking.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.core.utils.MoneyUtils
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white
import java.math.BigDecimal

/**
 * A line of the original or the re-invoiced order: its type (PRI, BON, FLE), product, quantity,
 * discount (a percentage or an amount) and total.
 */
@Composable
fun ProductCard(
    productCode: String,
    productName: String,
    lineType: String,
    quantity: Int,
    unitMeasure: String,
    totalAmount: BigDecimal,
    discountPercentage: BigDecimal? = null,
    discountAmount: BigDecimal? = null
) {
    Card(
        modifier = Modifier.fillMaxWidth().border(1.dp, borderGray, appShapes.medium),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(containerColor = white)
    ) {
        // The padding is 12dp, tighter than the 16dp of the summary card, because many lines can
        // be stacked.
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // SpaceBetween pushes the code to the start and the line type to the end of the row.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = productCode, color = textGray, style = appTypography.bodySmall)
                Text(text = lineType, color = primaryBlue, fontWeight = FontWeight.Bold, style = appTypography.bodySmall)
            }
            Text(text = productName, color = textBlack, fontWeight = FontWeight.SemiBold, style = appTypography.bodyMedium)
            // SpaceBetween spreads however many children are present. With no discount, the
            // quantity and total sit at the two ends. One discount sits between them, and when
            // both discounts are given, both are shown.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Text(text = "$quantity $unitMeasure", color = textGray, style = appTypography.bodySmall)
                // stripTrailingZeros followed by toPlainString turns 10.00 into "10" (not "1E+1")
                // and 12.50 into "12.5", so the text reads "Dscto: 10%".
                discountPercentage?.let { Text(text = "Dscto: ${it.stripTrailingZeros().toPlainString()}%", color = textGray, style = appTypography.bodySmall) }
                // The amount discount uses the same money formatter as the total, unlike the
                // percentage above.
                discountAmount?.let { Text(text = "Dscto: ${MoneyUtils.formatSolesTraditional(it)}", color = textGray, style = appTypography.bodySmall) }
                Text(text = MoneyUtils.formatSolesTraditional(totalAmount), color = textBlack, fontWeight = FontWeight.SemiBold, style = appTypography.bodyMedium)
            }
        }
    }
}
