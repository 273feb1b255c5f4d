/*
 * Draws a row of page-indicator dots whose highlighted dot follows the scroll position of a
 * LazyListState supplied by the caller. The active page is derived state computed from the list's
 * first visible index and its scroll offset, so only a change of page, not every scrolled pixel,
 * recomposes the dots. Taps are passed out through onDotClick; scrolling the list in response is
 * left to the caller.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.ui.theme.darkGray
import com.app.chasquido.ui.theme.primaryBlue

/**
 * count should equal the number of list items the dots stand for, since it caps the page index.
 */
@Composable
fun PagingDots(
    count: Int,
    listState: LazyListState,
    modifier: Modifier = Modifier,
    activeColor: Color = primaryBlue,
    inactiveColor: Color = darkGray,
    onDotClick: (Int) -> Unit = {}
) {
    // Keyed on count so the cap on the last page is rebuilt when the item count changes.
    val currentPage = remember(count) {
        derivedStateOf {
            listState.firstVisibleItemIndex.let { firstVisibleItemIndex ->
                if (listState.firstVisibleItemScrollOffset > 100 && firstVisibleItemIndex < count - 1) {
                    firstVisibleItemIndex + 1
                } else {
                    firstVisibleItemIndex
                }
            }
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Active dot is drawn 10dp against 8dp for the rest; every dot is clickable and reports
        // its own index.
        repeat(count) { index ->
            val isActive = index == currentPage.value

            // Dots
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .size(if (isActive) 10.dp else 8.dp)
                    .clip(CircleShape)
                    .background(if (isActive) activeColor else inactiveColor)
                    .clickable { onDotClick(index) }
            )
        }
    }
}

/**
 * A fresh LazyListState not attached to any list stays at index 0, so the first dot is active.
 */
@Preview
@Composable
fun PreviewPagingDots() {
    PagingDots(
        count = 5,
        listState = LazyListState(),
        onDotClick = { index -> println("Dot $index clicked") }
    )
}
