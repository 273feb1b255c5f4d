/*
 * Shows the packings as a horizontal carousel of cards, or a single message when there are none.
 * Card size comes from the screen width and the background from the packing type. Over it go white
 * lines for type and number, the route description if any, and the order counts. Counts are shown
 * as received, with nothing computed here. A click reports the packing's numero and tipo.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.app.chasquido.R
import com.app.chasquido.modules.home.domain.dto.response.PackingResponse
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

/**
 * The user's packings as cards, with how many of their orders are delivered. A click hands on the
 * packing's number and type.
 */
@Composable
fun PackingCardsHorizontalList(
    packingList: List<PackingResponse>,
    onPackingClick: (String, String) -> Unit
) {
    // With an empty list only the message is composed and the function returns early, so no
    // LazyRow is created.
    if (packingList.isEmpty()) {
        Text(text = "No hay packings asignados", color = textGray, style = appTypography.bodyMedium)
        return
    }
    // Width comes from the screen width alone, not from the parent, so padding around the row is
    // not subtracted. Example: a 411 dp screen gives 347 dp cards, and the 16:9 ratio makes them
    // about 195 dp tall.
    val cardWidth = LocalConfiguration.current.screenWidthDp.dp - 64.dp
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Items have no key, so each item's state is tied to its position in the list.
        items(packingList) { packing ->
            Box(
                modifier = Modifier
                    .width(cardWidth)
                    .aspectRatio(16 / 9f)
                    .clip(appShapes.large)
                    .clickable { onPackingClick(packing.numero, packing.tipo) }
            ) {
                // Only a tipo of exactly "PACKING" gets the packing background. Any other value,
                // including another letter case, gets the other background.
                Image(
                    painter = painterResource(if (packing.tipo == "PACKING") R.drawable.packing_card_bg else R.drawable.ic_other_card_bg),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
                Column(modifier = Modifier.padding(16.dp)) {
                    Icon(painterResource(R.drawable.ic_packing), contentDescription = null, tint = white, modifier = Modifier.size(32.dp))
                    Text(text = "${packing.tipo}: ${packing.numero}", color = white, style = appTypography.titleLarge, fontWeight = FontWeight.Bold)
                    // Empty or whitespace-only route descriptions are skipped, so the lines below
                    // move up.
                    if (packing.descripcionRuta.isNotBlank()) {
                        Text(text = packing.descripcionRuta, color = white, style = appTypography.bodyMedium)
                    }
                    // Shows delivered over total, for example 7 / 10 entregados.
                    Text(
                        text = "${packing.pedidosEntregados} / ${packing.totalPedidos} entregados",
                        color = white,
                        style = appTypography.bodyMedium
                    )
                    // The 80% opaque white makes the rebounded and re-invoiced line read as
                    // secondary to the delivered count.
                    Text(
                        text = "${packing.pedidosRechazados} rebotados · ${packing.pedidosRefacturados} refacturados",
                        color = Color.White.copy(alpha = 0.8f),
                        style = appTypography.bodySmall
                    )
                }
            }
        }
    }
}
