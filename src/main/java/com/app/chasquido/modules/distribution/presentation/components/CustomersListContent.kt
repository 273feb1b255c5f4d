/*
 * Draws the customer tab: a search field on top and, below it, one of four views chosen from the
 * distribution state. These views are loading skeletons, an error card with retry, the customer
 * list, or an empty-state illustration. Loading and error flags are read from the UI state's maps
 * under the "CUSTOMERS" key. The search text is owned by the caller: it comes in as searchQuery
 * and edits go back out through onSearchQueryChange, while the list itself is passed on unfiltered
 * here.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.R
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.app.chasquido.modules.distribution.presentation.state.DistributionState
import com.app.chasquido.modules.distribution.presentation.state.DistributionUiState
import com.app.chasquido.ui.components.AppTextField
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.theme.AppTypography
import com.app.chasquido.ui.theme.TextGray
import com.app.chasquido.ui.theme.White

/**
 * Holds no state of its own, so every view change comes from new state, uiState or searchQuery
 * values supplied by the caller.
 */
@Composable
fun CustomersListContent(
    state: DistributionState,
    uiState: DistributionUiState,
    onRetry: () -> Unit,
    searchQuery: String = "",
    onSearchQueryChange: (String) -> Unit,
    onClienteClick: (CoordenadasClienteResponse) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        // Buscador
        AppTextField(
            value = searchQuery,
            onValueChange = onSearchQueryChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = "Buscar clientes",
            leadingIcon = Icons.Default.Search,
        )

        // A missing "CUSTOMERS" entry counts as not loading, so an empty loadingStates map falls
        // through to the other branches.
        val loadingCustomers = uiState.loadingStates["CUSTOMERS"] ?: false

        // Branches are tested top to bottom and the first match wins. For example, loading with 3
        // customers already present skips the skeleton and shows the list, so a reload keeps
        // current data visible.
        when {

            loadingCustomers && state.clientesList.isEmpty() -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A fixed count of six placeholder cards, independent of how many customers
                    // will arrive.
                    repeat(6) { CustomerCardSkeleton() }
                }
            }

            // An error only replaces the content when no customers are held; with a non-empty list
            // the error is ignored and the list stays on screen.
            uiState.errorMessages["CUSTOMERS"] != null && state.clientesList.isEmpty() -> {
                ErrorCard(
                    message = uiState.errorMessages["CUSTOMERS"] ?: "Error al cargar los clientes",
                    onRetry = onRetry
                )
            }

            state.clientesList.isNotEmpty() -> {
                // Receives both the customer list and the coordinates list, and forwards taps
                // through onClienteClick unchanged.
                CustomersListSimple(
                    clientesList = state.clientesList,
                    coordenadasList = state.coordenadasClientesList,
                    onClienteClick = onClienteClick
                )
            }

            else -> {
                // Reached when the list is empty, nothing is loading and no "CUSTOMERS" error is
                // set, e.g. a finished load that returned zero customers.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_no_customers),
                            contentDescription = "No hay informaci\u00f3n disponible",
                            modifier = Modifier.size(200.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "No hay clientes disponibles",
                            modifier = Modifier.padding(horizontal = 8.dp),
                            color = TextGray,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = AppTypography.headlineLarge
                        )
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun CustomersListContentPreview(){
    // Renders with both lists empty and a default DistributionUiState, so the branch shown depends
    // on that state's defaults.
    CustomersListContent(
        state = DistributionState(
            coordenadasClientesList = emptyList(),
            clientesList = emptyList()
        ),
        uiState = DistributionUiState(),
        onRetry = {},
        searchQuery = "",
        onSearchQueryChange = {},
        onClienteClick = {}
    )
}
