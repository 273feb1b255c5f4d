/*
 * Shows a horizontal row of three tracking process cards in a fixed order. Each card is matched to
 * the first modality whose status equals that stage's label, and it gets null when none matches.
 * Play and pause clicks are wrapped so the caller learns which card type was pressed, and the same
 * active pause goes to every card.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.modules.home.domain.dto.response.ModalityResponse
import com.app.chasquido.modules.home.domain.dto.response.PauseResponse

@Composable
fun TrackingProcessCardsHorizontalList(
    modalityList: List<ModalityResponse>,
    onPlayClick: (DistributionCardType) -> Unit,
    onPauseClick: (DistributionCardType) -> Unit,
    modifier: Modifier = Modifier,
    activePause: PauseResponse? = null
) {
    // The match is an exact string comparison, so a label that differs in case or accents leaves
    // the card's response null, and later duplicates are ignored.
    val matinal = modalityList.firstOrNull { it.status == "Matinal" }
    val execution = modalityList.firstOrNull { it.status == "Ejecución de Entrega" }
    val liquidation = modalityList.firstOrNull { it.status == "Liquidación" }

    // This pairs each card type with its response, so the row always has three cards.
    val cardItems = listOf(
        DistributionCardType.MATINAL to matinal,
        DistributionCardType.EXECUTION to execution,
        DistributionCardType.LIQUIDATION to liquidation
    )

    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(cardItems.size) { index ->
            val (type, response) = cardItems[index]
            TrackingProcessCard(
                cardType = type,
                response = response,
                onPlayClick = { onPlayClick(type) },
                onPauseClick = { onPauseClick(type) },
                activePause = activePause
            )
        }
    }
}
