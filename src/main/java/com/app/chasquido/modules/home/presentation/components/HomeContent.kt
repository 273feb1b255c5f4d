/*
 * Builds the home screen as one vertically scrolling column of three stacked sections: packings,
 * route statistics and tracking process. Each section shows a loading skeleton, an error card with
 * a retry callback, or its content, chosen through string-keyed maps in HomeUiState or
 * TrackingUiState. Content data comes from HomeState and TrackingState. Every callback is handed
 * unchanged to a child component, and the only state held here is the remembered scroll position.
 */
package com.app.chasquido.modules.home.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.app.chasquido.modules.home.domain.dto.enums.DistributionCardType
import com.app.chasquido.modules.home.presentation.state.HomeState
import com.app.chasquido.modules.home.presentation.state.HomeUiState
import com.app.chasquido.modules.home.presentation.state.TrackingState
import com.app.chasquido.modules.home.presentation.state.TrackingUiState
import com.app.chasquido.ui.components.ErrorCard

/**
 * Componente principal que contiene todo el contenido de la pantalla Home.
 */
@Composable
fun HomeContent(
    state: HomeState,
    uiHomeState: HomeUiState,
    trackingState: TrackingState,
    trackingUiState: TrackingUiState,
    onPackingsRetry: () -> Unit,
    onEstadisticasRetry: () -> Unit,
    onDistributionRetry: () -> Unit,
    onPackingClick: (String, String) -> Unit,
    onDistributionPlayClick: (DistributionCardType) -> Unit,
    onDistributionPauseClick: (DistributionCardType) -> Unit,
    onResetOperationValidation: () -> Unit,
    onResetOperationErrors: () -> Unit,
) {
    // The scroll state is remembered so the scroll offset survives recomposition, and spacedBy
    // puts a 16dp gap between each pair of sections.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // ==================== SECCION DE PACKINGS ====================
        when {
            // A missing key counts as not loading. Loading is checked before the error, so when
            // both are set the skeleton wins.
            uiHomeState.loadingStates["PACKINGS"] ?: false -> {
                PackingCardSkeleton()
            }
            uiHomeState.errorMessages["PACKINGS"] != null -> {
                ErrorCard(
                    message = uiHomeState.errorMessages["PACKINGS"]
                        ?: "Error al cargar los packings",
                    onRetry = onPackingsRetry,
                )
            }
            else -> {
                // This branch runs whenever there is no loading flag and no error, so the list is
                // drawn from packingList whatever its length.
                PackingCardsHorizontalList(
                    packingList = state.packingList,
                    onPackingClick = onPackingClick,
                )
            }
        }

        // ==================== SECCION DE ESTADISTICAS DEL ROUTE ====================
        when {
            uiHomeState.loadingStates["STATISTICS"] ?: false -> {
                DistributionSummarySectionSkeleton()
            }
            uiHomeState.errorMessages["STATISTICS"] != null -> {
                ErrorCard(
                    message = uiHomeState.errorMessages["STATISTICS"]
                        ?: "Error al cargar las estadísticas",
                    onRetry = onEstadisticasRetry,
                )
            }
            // This block has no else branch, so when statistics are neither loading nor in error
            // and estadisticaPedido is null, the section draws nothing.
            state.estadisticaPedido != null -> {
                DistributionSummarySection(
                    statistics = state.estadisticaPedido,
                )
            }
        }

        // ==================== SECCION DE PROCESO DE TRACKING ====================
        when {
            trackingUiState.loadingStates["MODALITIES"] ?: false -> {
                TrackingProcessSectionSkeleton()
            }
            // Only an error under "MODALITIES" replaces the whole section. An error under
            // "END_MODALITY" is passed into TrackingProcessSection below and shown alongside the
            // modalities.
            trackingUiState.errorMessages["MODALITIES"] != null -> {
                ErrorCard(
                    message = trackingUiState.errorMessages["MODALITIES"]
                        ?: "Error al cargar las modalidades",
                    onRetry = onDistributionRetry,
                )
            }
            else -> {
                // Validation text comes from two keys, "END_MODALITY" as the main message and
                // "MODALITY" as the secondary one. activePause is the first pause not yet
                // finished, or null when there is none. For example, with pauses [finished,
                // unfinished, unfinished], the second pause is passed.
                TrackingProcessSection(
                    modalityList = trackingState.modalityList,
                    errorMessage = trackingUiState.errorMessages["END_MODALITY"],
                    validationMessage = trackingUiState.validationMessages["END_MODALITY"],
                    secondaryValidationMessage = trackingUiState.validationMessages["MODALITY"],
                    onValidationDismiss = onResetOperationValidation,
                    onPlayClick = onDistributionPlayClick,
                    onPauseClick = onDistributionPauseClick,
                    onErrorDismiss = onResetOperationErrors,
                    activePause = trackingState.pauseList.firstOrNull { !it.isFinished },
                )
            }
        }
    }
}

// ==================== PREVIEWS ====================

@Preview(showBackground = true)
@Composable
fun HomeContentPreview() {
    // The preview uses each state's default constructor and no-op callbacks, so what it shows
    // depends on which when branches those defaults select.
    HomeContent(
        state = HomeState(),
        uiHomeState = HomeUiState(),
        trackingState = TrackingState(),
        trackingUiState = TrackingUiState(),
        onPackingsRetry = {},
        onEstadisticasRetry = {},
        onDistributionRetry = {},
        onPackingClick = { _, _ -> },
        onDistributionPlayClick = {},
        onDistributionPauseClick = {},
        onResetOperationValidation = {},
        onResetOperationErrors = {},
    )
}
