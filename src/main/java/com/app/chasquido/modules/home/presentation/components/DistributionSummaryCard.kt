/*
 * Renders a bordered white card that summarizes one delivery category. The category picks a
 * Spanish title and a status icon. The card shows the title above a row with the icon at the start
 * and a "count / amount" label at the end. The amount goes through MoneyUtils without a currency
 * symbol. A preview shows the delivered variant.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.core.utils.MoneyUtils
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white
import java.math.BigDecimal

@Composable
fun DistributionSummaryCard(
    type: DeliveryCardType,
    count: Int,
    amount: BigDecimal,
    modifier: Modifier = Modifier
) {
    // This `when` is an expression with no else branch, so it must cover every DeliveryCardType; a
    // new type will not compile until it gets a title and icon here.
    val (title, iconResource) = when (type) {
        DeliveryCardType.DELIVERED -> "Entregados" to R.drawable.ic_success
        DeliveryCardType.REFACTORED -> "Refacturados" to R.drawable.ic_warning
        DeliveryCardType.BOUNCED -> "Rebotados" to R.drawable.ic_error
    }

    // The border uses the same shape as the card so its outline follows the rounded corners.
    Card(
        modifier = modifier.border(1.dp, borderGray, shape = appShapes.medium),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(white)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = title, color = textBlack, style = appTypography.labelLarge)

            Spacer(modifier = Modifier.height(16.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified leaves the drawable's own colors untinted, and a null
                // contentDescription makes accessibility services skip the icon.
                Icon(painter = painterResource(iconResource), contentDescription = null, Modifier.size(24.dp), tint = Color.Unspecified)
                // "%02d" pads the count to at least two digits, so 7 becomes "07" while 123 stays
                // "123", followed by " / " and the formatted amount.
                Text(text = "${"%02d".format(count)} / ${MoneyUtils.formatSolesWithoutSymbol(amount)}", color = textBlack, style = appTypography.labelLarge, textAlign = TextAlign.End)
            }

        }
    }
}

@Preview(showBackground = true)
@Composable
fun DistributionSummaryCardPreview() {
    DistributionSummaryCard(DeliveryCardType.DELIVERED, 10, BigDecimal(50000.12))
}
