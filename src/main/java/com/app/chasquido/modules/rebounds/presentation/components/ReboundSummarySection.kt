/*
 * Shows a fixed "Resumen General" heading above a row of status cards supplied by the caller. It
 * also gives a phone-sized preview filled with four sample cards.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.core.utils.MoneyUtils
import com.app.chasquido.modules.rebounds.presentation.screens.StatusCardItem
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

import java.math.BigDecimal

/**
 * The caller's modifier gets fillMaxWidth added, so the section always spans its parent's width
 * whatever modifier is passed. The heading and spacer are drawn no matter what statusItems holds.
 */
@Composable
fun ReboundSummarySection(
    statusItems: List<StatusCardItem>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Resumen General",
            color = textBlack,
            fontWeight = FontWeight.SemiBold,
            style = appTypography.headlineMedium,
        )

        // A 16dp gap keeps the heading apart from the cards below it.
        Spacer(Modifier.height(16.dp))

        // The whole statusItems list goes unchanged to StatusCardsHorizontalList, which is the one
        // call placed inside this Row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            StatusCardsHorizontalList(statusItems)
        }
    }
}

/**
 * Previews the section at a 360x740dp screen size with 420dpi density.
 */
@Preview(
    name = "ReboundSummarySection Phone",
    showBackground = true,
    device = "spec:width=360dp,height=740dp,dpi=420"
)
@Composable
fun ReboundSummarySectionPreview() {
    // The first three amounts are plain strings, because StatusCardItem takes amount as text that
    // is already formatted. The money card instead builds its text by passing a BigDecimal made
    // from a double to MoneyUtils.formatSolesTraditional.
    ReboundSummarySection(
        listOf(
            StatusCardItem(
                amount = "10",
                label = "Total de bultos",
                icon = R.drawable.ic_yellow_circle
            ),
            StatusCardItem(
                amount = "5",
                label = "Docs. rebotados",
                icon = R.drawable.ic_purple_circle
            ),
            StatusCardItem(
                amount = "3",
                label = "Docs. refacturados",
                icon = R.drawable.ic_green_circle
            ),
            StatusCardItem(
                amount = MoneyUtils.formatSolesTraditional(BigDecimal(1000.52)),
                label = "Total Soles Perdidos",
                icon = R.drawable.ic_red_circle
            ),

            )
    )
}
