/*
 * Builds the orders filter bar: a status dropdown and a date box share one row, with a search
 * field below. OrderFilters holds no filter values of its own. It shows what the caller passes and
 * reports each change through callbacks. Its only own state is whether the date picker is open.
 * Picking a date opens AppDatePicker, whose choice goes to onDateSelected and closes the picker.
 * CustomDatePicker wraps the platform DatePickerDialog behind the same initialDate, onDateSelected
 * and onDismiss shape, showing the dialog while it is in composition and dismissing it when it
 * leaves.
 */
package com.app.chasquido.modules.orders.presentation.components

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.chasquido.ui.components.AppDatePicker
import com.app.chasquido.ui.components.AppDropdown
import com.app.chasquido.ui.components.DropdownItem
import com.app.chasquido.ui.theme.appShapes
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.borderGray
import com.app.chasquido.ui.theme.primaryBlue
import com.app.chasquido.ui.theme.textBlack
import com.app.chasquido.ui.theme.textGray
import com.app.chasquido.ui.theme.white
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar

/**
 * Every value comes in as a parameter and every edit goes back out through the matching callback,
 * so the caller must pass the updated values back in for the bar to change. isDisabled greys the
 * date box and blocks its click; the dropdown and the search field receive no such flag here.
 */
@Composable
fun OrderFilters(
    selectedDate: LocalDate,
    selectedStatus: String,
    searchQuery: String,
    selectedSearchType: SearchType,
    onDateSelected: (LocalDate) -> Unit,
    onStatusSelected: (String) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onSearchTypeSelected: (String) -> Unit,
    onClearSearch: () -> Unit,
    onSearch: () -> Unit,
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false
) {
    // Day and month are zero-padded and the year has four digits, all joined by hyphens; for
    // example, the 5th of the 3rd month starts with 05-03-.
    val dateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
    // True only while the picker is open; both the pick and the dismiss callbacks set it back to
    // false, or the picker would stay in the composition.
    var showDatePicker by remember { mutableStateOf(false) }

    // Opciones para el dropdown de estado
    val statusItems = listOf(
        DropdownItem("", "Todos"),
        DropdownItem("00", "Disponible"),
        DropdownItem("01", "Entregado"),
        DropdownItem("02", "Rebotado"),
        DropdownItem("03", "Refacturado")
    )


    val selectedStatusItem = statusItems.find { it.id == selectedStatus } ?: statusItems[0]

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Primera fila con los dos selectores
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {

            // Selector de Estado
            AppDropdown(
                items = statusItems,
                item = selectedStatusItem,
                onItemSelected = { onStatusSelected(it.id) },
                placeholder = "Seleccione un estado",
                icon = Icons.Default.FilterList,
                modifier = Modifier.weight(1f)
            )

            // Selector de Fecha
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
                    .clip(appShapes.medium)
                    .background(
                        if (isDisabled) Color.LightGray.copy(alpha = 0.1f) else white,
                        shape = appShapes.medium
                    )
                    .border(
                        width = 1.dp,
                        color = borderGray,
                        shape = appShapes.medium
                    )
                    .clickable(enabled = !isDisabled) { showDatePicker = true },
                contentAlignment = Alignment.TopStart
            ) {
                // Fills the 48dp box so that the icon and the date text are centred vertically,
                // even though the box aligns its content to TopStart.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Default.DateRange,
                        contentDescription = "Seleccionar fecha",
                        modifier = Modifier.size(20.dp),
                        tint = textGray
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // Shows the caller's date rather than the picker's, so the text changes only
                    // after onDateSelected leads to a new selectedDate being passed in.
                    Text(
                        text = selectedDate.format(dateFormatter),
                        color = textBlack,
                        style = appTypography.bodyMedium
                    )
                }
            }

            // Date Picker Dialog
            if (showDatePicker) {
                // Both callbacks close the picker; a pick reports the date first and then hides
                // it.
                AppDatePicker(
                    initialDate = selectedDate,
                    onDateSelected = { date ->
                        onDateSelected(date)
                        showDatePicker = false
                    },
                    onDismiss = { showDatePicker = false }
                )
            }
        }

        // Segunda fila: SearchField ocupa todo el ancho disponible
        SearchField(
            searchQuery = searchQuery,
            selectedSearchType = selectedSearchType,
            onSearchQueryChange = onSearchQueryChange,
            onSearchTypeSelected = onSearchTypeSelected,
            onClearSearch = onClearSearch,
            onSearch = onSearch,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shows the platform date dialog as a side effect instead of drawing UI. The dialog lives as long
 * as this call stays in composition, so the caller opens and closes it by adding or removing the
 * call.
 */
@Composable
fun CustomDatePicker(
    initialDate: LocalDate,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Calendar counts months from zero while LocalDate counts from one, hence the minus one:
    // monthValue 3 becomes Calendar month 2. This is rebuilt on every recomposition but read only
    // when a new dialog is made.
    val calendar = Calendar.getInstance().apply {
        set(initialDate.year, initialDate.monthValue - 1, initialDate.dayOfMonth)
    }

    // Keyed on the callback, so a new lambda from the caller yields a new listener and, through
    // the keys below, a new dialog.
    val dateSetListener = remember(onDateSelected) {
        // The dialog reports a zero-based month, so one is added back before the LocalDate is
        // built.
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val selectedDate = LocalDate.of(year, month + 1, dayOfMonth)
            onDateSelected(selectedDate)
        }
    }

    // Crear el DatePickerDialog: one dialog per listener, kept across recompositions
    val datePickerDialog = remember(dateSetListener, onDismiss) { DatePickerDialog(
        context,
        android.R.style.Theme_Material_Light_Dialog,
        dateSetListener,
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.DAY_OF_MONTH)
    ).apply {
        // Personalizar colores de los botones
        setOnShowListener {
            // Buttons exist only once the dialog is shown, which is why tinting happens in the
            // show listener; the ?. calls skip any button that is absent.
            getButton(DatePickerDialog.BUTTON_POSITIVE)?.setTextColor(primaryBlue.toArgb())
            getButton(DatePickerDialog.BUTTON_NEGATIVE)?.setTextColor(primaryBlue.toArgb())
        }
        // Back and a touch outside report the dismissal, as Cancelar does.
        setOnCancelListener { onDismiss() }
    } }

    // Configurar los textos de los botones
    datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Aceptar", datePickerDialog)
    // Aceptar is given the dialog itself as its click listener, so for the positive button the
    // platform dialog passes the chosen date to dateSetListener. Cancelar gets this listener
    // instead, which only reports the dismissal.
    val dismissListener = remember(onDismiss) {
        DialogInterface.OnClickListener { _, _ ->
            onDismiss()
        }
    }
    // setButton runs on every recomposition and relabels the same dialog. The listener is
    // remembered, so it stays the same between those calls unless onDismiss changes.
    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancelar", dismissListener)

    // Mostrar el diálogo; it closes when this leaves the composition
    DisposableEffect(datePickerDialog) {
        // Runs when the dialog enters the composition or is replaced after its keys change;
        // onDispose dismisses the old dialog first, so two are never left open.
        datePickerDialog.show()
        onDispose { datePickerDialog.dismiss() }
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun OrderFiltersPreview() {
    val selectedDate = LocalDate.now()
    OrderFilters(
        selectedDate = selectedDate,
        selectedStatus = "all",
        searchQuery = "",
        selectedSearchType = SearchType.CLIENT,
        onDateSelected = {},
        onStatusSelected = {},
        onSearchQueryChange = {},
        onSearchTypeSelected = {},
        onClearSearch = {},
        onSearch = {}
    )
}
