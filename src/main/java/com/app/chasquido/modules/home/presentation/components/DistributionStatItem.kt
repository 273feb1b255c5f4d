/*
 * Draws one statistic as a vertical stack, centered horizontally, with 4dp between the parts. The
 * stack holds a 32dp icon, a small caption and the count below it. The caller sets the icon,
 * caption, number and tint, and the preview fills them with sample values.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textBlack

@Composable
fun DistributionStatItem(
    iconRes: Int,
    value: Int,
    label: String,
    color: Color
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The label doubles as the icon's content description, so accessibility services read the
        // same caption. With Color.Unspecified as the tint, Material3 draws the drawable in its
        // own colors.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = label,
            modifier = Modifier.size(32.dp),
            tint = color
        )
        Text(
            text = label,
            color = textBlack,
            style = appTypography.bodySmall
        )
        // The count is printed with Int.toString, so it has no grouping separators; for example,
        // 1200 shows as "1200".
        Text(
            text = value.toString(),
            color = textBlack,
            style = appTypography.titleMedium
        )
    }
}

@Preview(showBackground = true, name = "DistributionStatItem Preview")
@Composable
fun DistributionStatItemPreview() {
    DistributionStatItem(
        iconRes = R.drawable.ic_box_delivered,
        value = 10,
        label = "Entregados",
        color = Color.Unspecified
    )
}
