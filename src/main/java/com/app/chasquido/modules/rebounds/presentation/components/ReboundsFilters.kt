/*
 * Shows a filter row with two equal-width controls: a date box that opens a date picker and a
 * packing dropdown. The caller owns the chosen date and packing and gets changes through
 * onDateSelected and onPackingSelected. Only the picker's open or closed flag is kept here.
 * Tapping the date box sets that flag, which adds AppDatePicker to the row, and picking or
 * dismissing a date clears it.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.ui.components.AppDatePicker
import com.app.chasquido.ui.components.AppDropdown
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * isDisabled greys the date box and stops it opening the picker. isLoading only swaps the dropdown
 * placeholder text. A non-null errorMessage puts the dropdown in its error state.
 */
@Composable
fun ReboundsFilters(
    isDisabled: Boolean,
    isLoading: Boolean,
    selectedDate: LocalDate,
    selectedPacking: String,
    packingList: List<String>,
    onDateSelected: (LocalDate) -> Unit,
    onPackingSelected: (String) -> Unit,
    errorMessage: String? = null,
    modifier: Modifier = Modifier
) {
    // The pattern is day-month-year with zero padding, so day 5 of month 3 shows as 05-03 followed
    // by the four-digit year.
    val dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    // remember keeps the flag across recompositions but not across a recreated activity, so an
    // open picker closes then.
    var showDatePicker = remember { mutableStateOf(false) }

    // Each packing string is both id and label.
    val dropdownPackingItems = packingList.map { DropdownItem(id = it, label = it) }
    // If selectedPacking matches no entry, the first packing is shown instead, but
    // onPackingSelected is not called, so the caller's value stays unchanged. With an empty
    // packingList the item is null.
    val selectedPackingItem = dropdownPackingItems.find { it.id == selectedPacking }
        ?: dropdownPackingItems.firstOrNull()

    // Alignment.Top keeps both controls aligned at their top edge when the dropdown grows taller
    // to show an error message.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Campo de fecha
        Box(
            modifier = Modifier
                .weight(1f)
                .height(48.dp)
                .clip(appShapes.medium)
                .background(
                    if (isDisabled) Color.LightGray.copy(alpha = 0.1f) else white,
                    appShapes.medium
                )
                .border(1.dp, borderGray, appShapes.medium)
                .clickable(enabled = !isDisabled) { showDatePicker.value = true },
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxSize plus CenterVertically centres the icon and text inside the fixed 48 dp
            // height, despite the Box's TopStart alignment.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    Icons.Default.DateRange,
                    contentDescription = "Seleccionar fecha",
                    modifier = Modifier.size(20.dp),
                    tint = textGray
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The text always shows the date that was passed in, so it changes only after the
                // caller updates selectedDate from onDateSelected.
                Text(
                    selectedDate.format(dateFormatter),
                    style = appTypography.bodyMedium,
                    color = textBlack
                )
            }
        }

        // Dropdown Packing
        AppDropdown(
            items = dropdownPackingItems,
            item = selectedPackingItem,
            onItemSelected = { onPackingSelected(it.id) },
            modifier = Modifier.weight(1f),
            placeholder = if (isLoading) "Cargando Packings..." else "Seleccionar Packing",
            icon = Icons.Default.FilterList,
            isError = errorMessage != null,
            errorMessage = errorMessage ?: ""
        )

        // DatePicker
        if (showDatePicker.value) {
            // The picker opens on the current date. Both callbacks clear the flag, so a pick or a
            // dismissal closes it.
            AppDatePicker(
                initialDate = selectedDate,
                onDateSelected = { date ->
                    onDateSelected(date)
                    showDatePicker.value = false
                },
                onDismiss = { showDatePicker.value = false }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ReboundsFiltersPreview() {
    // Both isDisabled and isLoading are set, so the preview shows the greyed date box and the
    // loading placeholder.
    ReboundsFilters(
        isDisabled = true,
        isLoading = true,
        selectedDate = LocalDate.now(),
        selectedPacking = "Packing 1",
        packingList = listOf("Packing 1", "Packing 2", "Packing 3"),
        onDateSelected = {},
        onPackingSelected = {}
    )
}
