/*
 * Draws one summary tile: a 16 dp icon, then a bold amount, then a bold label, stacked
 * top-to-bottom and left-aligned inside a white, bordered, rounded card. The caller supplies all
 * content and can size or place the tile through the modifier. A preview function renders one tile
 * with sample values.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
 * Shows the given amount and label under the given drawable, and draws no text of its own, so any
 * currency formatting must already be in the amount string.
 */
@Composable
fun StatusCard(
    amount: String,
    label: String,
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier
) {
    // The border goes on the caller's modifier with the same shape as the card, so the outline
    // follows the rounded corners. Caller modifiers such as a width apply before the border.
    Card(
        modifier = modifier.border(
            width = 1.dp,
            color = borderGray,
            shape = appShapes.medium
        ),
        shape = appShapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = white
        )
    ) {
        // fillMaxWidth fills only the card's width, so an outer constraint like a fixed card width
        // decides how wide the tile is.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null description marks the icon as decorative for accessibility. Color.Unspecified
            // keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The explicit fontSize and fontWeight override the values that come from the
            // bodyLarge style.
            Text(
                text = amount,
                color = textBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = appTypography.bodyLarge
            )
            // The 24 dp gap is three times the 8 dp gap above it, which sets the label well apart
            // from the amount.
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = label,
                color = textBlack,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                style = appTypography.bodySmall
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun StatusCardPreview() {
    StatusCard(
        amount = "S/. 100.00",
        label = "Pendientes",
        icon = R.drawable.ic_yellow_circle
    )
}
