/*
 * Renders a 128 dp square summary tile inside a bordered white card, stacking an icon, a bold
 * amount and a bold label from top to bottom, plus a preview with sample values. The caller
 * supplies the text and the drawable id, and the card itself computes nothing.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.app.chasquido.R
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.white

/**
 * Amount is a String, so the caller formats the number. Icon must be a drawable resource id
 * because painterResource loads it.
 */
@Composable
fun StatusCard(
    amount: String,
    label: String,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
) {
    // Both the border and the Card use appShapes.medium, so the 1 dp outline follows the card's
    // corners. The 128 dp size is chained after the caller's modifier.
    Card(
        modifier = modifier
            .size(128.dp)
            .border(
                width = 1.dp,
                color = borderGray,
                shape = appShapes.medium
            ),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = white
        ),
    ) {
        // The 16 dp padding leaves a 96 dp square for the icon, both texts and 32 dp of spacers.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Color.Unspecified draws the drawable in its own colors rather than tinting it. With
            // a null description, accessibility services skip it as decorative.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )

            Spacer(Modifier.height(8.dp))

            // The explicit fontSize and fontWeight take precedence over the values in bodyLarge.
            Text(
                text = amount,
                style = appTypography.bodyLarge,
                color = textBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )

            // This wider gap separates the amount from its label, compared with the 8 dp gap under
            // the icon.
            Spacer(Modifier.height(24.dp))

            Text(
                text = label,
                style = appTypography.bodySmall,
                color = textBlack,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun StatusCardPreview() {
    // Sample values that show the layout with a two-digit amount and a longer label.
    StatusCard(
        amount = "12",
        label = "Pedidos en proceso",
        icon = R.drawable.ic_yellow_circle
    )
}
