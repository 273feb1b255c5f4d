/*
 * Builds the rebounds screen from a Hilt-provided ReboundViewModel. It collects four state flows,
 * asks the model once to load initial data, and draws a header above a pull-to-refresh area that
 * holds filters and content. Loading flags and error messages are read by string keys from the
 * uiState maps, so these keys must match the ones the view model writes. A local isRefreshing flag
 * drives the refresh indicator: a pull sets it, and it is cleared when the "REBOUNDS" loading flag
 * turns false.
 */
package com.app.chasquido.modules.rebounds.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.app.chasquido.modules.rebounds.presentation.components.ReboundsContent
import com.app.chasquido.modules.rebounds.presentation.components.ReboundsFilters
import com.app.chasquido.modules.rebounds.presentation.components.ReboundsHeader
import com.app.chasquido.modules.rebounds.presentation.viewmodel.ReboundViewModel
import com.app.chasquido.ui.components.ConfigureStatusBar
import com.app.chasquido.ui.theme.white
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
fun ReboundsScreen(
    model: ReboundViewModel = hiltViewModel()
) {
    // Estados principales
    val state by model.state.collectAsState()
    val uiState by model.uiState.collectAsState()
    val selectedDate by model.selectedDate.collectAsState()
    val selectedPacking by model.selectedPacking.collectAsState()

    // Estado para el SwipeRefresh
    val isRefreshing = remember { mutableStateOf(false) }

    // Estado de carga para la UI
    val isLoading = uiState.loadingStates["REBOUNDS"] == true

    // Efecto para detener el refresco cuando termina la carga
    LaunchedEffect(isLoading) {
        // This effect reruns only when isLoading changes value, so the indicator is cleared on the
        // switch of the "REBOUNDS" flag from true to false, and only if a pull started it.
        if (!isLoading && isRefreshing.value) {
            isRefreshing.value = false
        }
    }

    // Carga inicial
    LaunchedEffect(Unit) {
        // Keyed on Unit, so recomposition does not repeat the load, but leaving and re-entering
        // composition does.
        model.loadInitialData()
    }

    // Configuración de la barra de estado
    ConfigureStatusBar(white, true)

    // Estructura principal de la pantalla
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
    ) {
        // Columna principal
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            ReboundsHeader()

            // weight(1f) lets the refresh area fill the height left under the header. onRefresh
            // sets the flag before calling refreshData so that the indicator shows at once.
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = isRefreshing.value),
                onRefresh = {
                    isRefreshing.value = true
                    model.refreshData()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Filters are disabled while rebounds load, and they show the loading state
                    // and error of the packing list under "PACKINGS_NUMBERS". A missing key reads
                    // as false or null.
                    ReboundsFilters(
                        isDisabled = uiState.loadingStates["REBOUNDS"] == true,
                        isLoading = uiState.loadingStates["PACKINGS_NUMBERS"] == true,
                        selectedDate = selectedDate,
                        selectedPacking = selectedPacking,
                        packingList = state.packings,
                        onDateSelected = { model.setSelectedDate(it) },
                        onPackingSelected = { model.setSelectedPacking(it) },
                        errorMessage = uiState.errorMessages["PACKINGS_NUMBERS"]
                    )

                    // onRetry calls refreshData without setting isRefreshing, so a retry shows no
                    // pull indicator.
                    ReboundsContent(
                        state = state,
                        uiState = uiState,
                        onRetry = { model.refreshData() }
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ReboundsScreenPreview() {
    ReboundsScreen()
}
