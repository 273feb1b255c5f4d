/*
 * Shows the delivered, refactored and rejected order statistics as fixed-width cards in a
 * horizontal row that snaps to cards, with dots below it. A single LazyListState is shared by all
 * three parts. The row scrolls it, the snap fling behavior reads it to settle on a card, and
 * PagingDots receives it along with a click callback that scrolls it through a remembered
 * coroutine scope. The preview passes sample figures through the same entry point.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.home.domain.dto.response.EstadisticaPedidoResponse

import java.math.BigDecimal

import kotlinx.coroutines.launch

/**
 * Horizontal distribution summary section for delivered, refactored, and rejected orders.
 *
 * - Cards are horizontally scrollable.
 * - Cards snap into place while swiping.
 * - Paging dots indicate the scroll position and can move between cards.
 *
 * @param estadistica Distribution statistics to display.
 * @param modifier Optional modifier for presentation customization.
 */
@Composable
fun DistributionSummaryCardsHorizontalList(
    estadistica: EstadisticaPedidoResponse,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val horizontalSpacing = 16.dp
    // Subtracts three spacings from the screen width and halves the rest. On a 360dp screen this
    // gives (360 - 48) / 2 = 156dp per card, so two cards plus the 16dp gap between them take
    // 328dp, and the third card is reached by scrolling.
    val cardWidth = (configuration.screenWidthDp.dp - (horizontalSpacing * 3)) / 2
    val listState = rememberLazyListState()
    // Built on the same listState the row uses, so flings end aligned to a card instead of
    // stopping partway.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    // A dot click is not a suspending context, so the suspending scroll call needs this
    // composition-bound scope. Its jobs are cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Each entry holds the card type, the order count and the monetary amount. The list order
    // fixes each card's position, so index 0 is always the delivered card.
    val cards = listOf(
        Triple(
            DeliveryCardType.DELIVERED,
            estadistica.pedidosEntregados,
            estadistica.montoEntregados,
        ),
        Triple(
            DeliveryCardType.REFACTORED,
            estadistica.pedidosRefacturados,
            estadistica.montoRefacturados,
        ),
        Triple(
            DeliveryCardType.BOUNCED,
            estadistica.pedidosRechazados,
            estadistica.montoRechazados,
        ),
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
            flingBehavior = flingBehavior,
        ) {
            items(cards.size) { index ->
                val (type, count, amount) = cards[index]
                DistributionSummaryCard(
                    type = type,
                    count = count,
                    amount = amount,
                    modifier = Modifier.width(cardWidth),
                )
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        PagingDots(
            count = 2,
            listState = listState,
            onDotClick = { index ->
                coroutineScope.launch {
                    // Animates the row so that the item at this index becomes the first visible
                    // item.
                    listState.animateScrollToItem(index)
                }
            },
        )
    }
}

/**
 * Preview for the distribution summary list component.
 */
@Preview(showBackground = true)
@Composable
fun DistributionSummaryCardsHorizontalListPreview() {
    // Sample figures for previewing the card sizing and the dots.
    DistributionSummaryCardsHorizontalList(
        estadistica = EstadisticaPedidoResponse(
            pedidosEntregados = 10,
            montoEntregados = BigDecimal(100.0),
            pedidosRefacturados = 2,
            montoRefacturados = BigDecimal(20.0),
            pedidosRechazados = 5,
            montoRechazados = BigDecimal(50.0),
        ),
    )
}
