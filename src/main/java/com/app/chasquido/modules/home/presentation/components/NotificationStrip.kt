/*
 * Shows a rounded, padded row with an icon followed by a text, coloured from two caller-given
 * colours. The icon and the background wash both use containerColor, while the text uses
 * contentColor. A private sample lambda feeds the preview.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack

/**
 * A one-line banner with an icon and a message, in the given colours.
 */
@Composable
fun NotificationStrip(
    iconRes: Int,
    text: String,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the fill takes the rounded shape. The fill is containerColor
    // at 10% alpha, a faint wash of the colour the icon uses at full strength.
    Row(
        modifier = modifier
            .clip(appShapes.medium)
            .background(containerColor.copy(alpha = 0.1f))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services announce only the text. The icon
        // is 20 dp with an 8 dp gap before the text.
        Icon(painterResource(iconRes), contentDescription = null, tint = containerColor, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        // The text uses contentColor rather than containerColor, so the message can stay readable
        // against the faint wash.
        Text(text = text, color = contentColor, style = appTypography.bodySmall)
    }
}

@Preview(showBackground = true)
@Composable
fun NotificationStripPreview() = notificationStripSample()

/**
 * Sample values for the preview: the warning icon and a blue wash, with black text.
 */
private val notificationStripSample: @Composable () -> Unit = { NotificationStrip(
    iconRes = R.drawable.ic_warning2,
    text = "Este es un mensaje de notificación",
    containerColor = primaryBlue,
    contentColor = textBlack
) }
