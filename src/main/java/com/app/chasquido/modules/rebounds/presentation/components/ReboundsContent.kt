/*
 * Renders the body of the rebounds screen by showing exactly one of four views, chosen from the
 * "REBOUNDS" entries in the UI state maps and the report in the domain state. Those views are
 * loading skeletons, an error card with retry, the summary and detail sections, or an empty-state
 * illustration. The order of the when branches sets priority: loading wins over an error, and an
 * error wins over data, so an existing report is hidden while loading or after a failure.
 */
package com.app.chasquido.modules.rebounds.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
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
import com.app.chasquido.modules.distribution.presentation.components.ReboundDetailSectionSkeleton
import com.app.chasquido.modules.distribution.presentation.components.ReboundSummarySectionSkeleton
import com.app.chasquido.modules.rebounds.presentation.state.ReboundState
import com.app.chasquido.modules.rebounds.presentation.state.ReboundUiState
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.theme.appTypography
import com.app.chasquido.ui.theme.textGray

@Composable
fun ReboundsContent(
    state: ReboundState,
    uiState: ReboundUiState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
){
    Box(modifier = modifier.fillMaxSize().padding(vertical = 16.dp)){
        when {
            // A missing key counts as not loading, because the lookup yields null and null == true
            // is false.
            uiState.loadingStates["REBOUNDS"] == true -> {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    ReboundSummarySectionSkeleton()
                    ReboundDetailSectionSkeleton()
                }
            }
            // This branch is reached only when not loading, and any non-null message stored under
            // the key shows the card.
            uiState.errorMessages["REBOUNDS"] != null -> {
                ErrorCard(
                    message = uiState.errorMessages["REBOUNDS"] ?: "Error al cargar los rebotes",
                    onRetry = onRetry
                )
            }
            // A report with an empty productosRebotados list falls through to the empty state,
            // just like a null report.
            state.reboundReport != null && state.reboundReport.productosRebotados.isNotEmpty() -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The summary reads statusItems rather than the report, yet it appears only
                    // when the report has rebounded products.
                    ReboundSummarySection(state.statusItems)
                    ReboundDetailSection(state.reboundReport.productosRebotados)
                }
            }
            else -> {
                // This branch is reached when not loading, with no error message and with either
                // no report or an empty product list.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ){
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.empty_rebound),
                            contentDescription = "No hay información disponible",
                            modifier = Modifier.size(200.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = "Genial!! No tenemos ningún rebote registrado",
                            modifier = Modifier.padding(horizontal = 8.dp),
                            color = textGray,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = appTypography.headlineLarge
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview passes a null report, so it shows the empty-state branch unless ReboundUiState's
 * defaults set a loading flag or error under "REBOUNDS".
 */
@Preview(showBackground = true)
@Composable
fun ReboundsContentPreview() {
    ReboundsContent(
        state = ReboundState(null),
        uiState = ReboundUiState(),
        onRetry = { }
    )
}
