/*
 * Builds the distribution screen as layers in one Box: a full-size map of client coordinates,
 * animated error cards with retry actions near the top, zoom and center buttons at the bottom
 * right, a packing filter row or its skeleton near the bottom, and a dimmed loading overlay.
 * Loading and error status come from uiState maps keyed by "CUSTOMERS_COORDINATES" and
 * "PACKINGS_NUMBERS". The map reports its camera state through onCameraPositionChanged into a
 * remembered holder that starts as null. The control buttons read that holder only when clicked,
 * so they act on whatever state the map last reported. Client and packing selections go up through
 * callbacks, and the camera holder is the only state kept here.
 */
package com.app.chasquido.modules.distribution.presentation.components

import android.location.Location
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.app.chasquido.modules.distribution.presentation.state.DistributionState
import com.app.chasquido.modules.distribution.presentation.state.DistributionUiState
import com.app.chasquido.modules.distribution.presentation.utils.MapControlUtils
import com.app.chasquido.ui.components.ErrorCard
import com.app.chasquido.ui.theme.textBlack
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

/**
 * state supplies the client coordinates, the packing list and the selected packing, uiState
 * supplies the loading and error maps, and response is passed to the map as the selected client.
 */
@Composable
fun DistributionContent(
    state: DistributionState,
    uiState: DistributionUiState,
    response: CoordenadasClienteResponse?,
    onClientSelected: (CoordenadasClienteResponse) -> Unit,
    onPackingSelected: (String) -> Unit,
    onRetryCoordinates: () -> Unit,
    onRetryPackings: () -> Unit,
    insetsPadding: PaddingValues,
    scope: CoroutineScope,
    modifier: Modifier = Modifier,
    location: Location? = null,
    isMockLocationEnabled: Boolean = false
) {
    // Guarda el cameraPositionState que entrega el mapa para los controles
    val mapCameraPositionState = remember { mutableStateOf<CameraPositionState?>(null) }
    // The context is read here because CompositionLocals can only be read during composition. The
    // center button's click lambda runs later, outside composition, and uses this captured value.
    val context = LocalContext.current

    val coordenadasClientes = state.coordenadasClientesList
    // A missing key counts as not loading, because null == true is false. For example, an empty
    // loadingStates map gives false for both flags.
    val isLoadingCoordinates = uiState.loadingStates["CUSTOMERS_COORDINATES"] == true
    val isLoadingPackings = uiState.loadingStates["PACKINGS_NUMBERS"] == true

    // The map receives this combined flag, so it sees loading while either request is pending.
    val isLoading = isLoadingCoordinates || isLoadingPackings

    // Box children are drawn in declaration order, so later ones sit on top. The map is at the
    // bottom and the loading overlay is last, covering the cards, controls and filters.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Mapa desacoplado
        DistributionGoogleMap(
            coordenadasClientes = coordenadasClientes,
            isLoading = isLoading,
            onClientSelected = { cliente -> onClientSelected(cliente) },
            modifier = Modifier.fillMaxSize(),
            initialZoom = 15f,
            isMyLocationEnabled = true,
            selectedCliente = response,
            onCameraPositionChanged = { positionState ->
                mapCameraPositionState.value = positionState
            }
        )

        // Contenedor de tarjetas de error
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = insetsPadding.calculateTopPadding() + 8.dp)
                .padding(horizontal = 16.dp)
        ) {
            // The packings error is declared first, so it appears above the coordinates error when
            // both are shown.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Mostrar error de packings si existe
                AnimatedVisibility(
                    visible = uiState.errorMessages["PACKINGS_NUMBERS"] != null,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut()
                ) {
                    // The fallback text matters during the exit animation. AnimatedVisibility
                    // keeps composing this content after the key is removed, and the map lookup
                    // then returns null.
                    ErrorCard(
                        message = uiState.errorMessages["PACKINGS_NUMBERS"] ?: "Error al cargar lista de packings",
                        onRetry = onRetryPackings
                    )
                }

                // Mostrar error de coordenadas si existe
                AnimatedVisibility(
                    visible = uiState.errorMessages["CUSTOMERS_COORDINATES"] != null,
                    enter = expandVertically() + fadeIn(),
                    exit = shrinkVertically() + fadeOut()
                ) {
                    // The same fallback applies here while the card shrinks and fades out after
                    // the coordinates error clears.
                    ErrorCard(
                        message = uiState.errorMessages["CUSTOMERS_COORDINATES"] ?: "Error al cargar ubicaciones de clientes",
                        onRetry = onRetryCoordinates
                    )
                }
            }
        }

        // Botones de control
        MapControls(
            onZoomIn = {
                MapControlUtils.zoomMap(
                    mapCameraPositionState.value,
                    1f,
                    scope
                )
            },
            onZoomOut = { MapControlUtils.zoomMap(mapCameraPositionState.value, -1f, scope) },
            onCenter = {
                MapControlUtils.centerOnUserLocation(context, mapCameraPositionState.value, scope)
            },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = 16.dp,
                    bottom = insetsPadding.calculateBottomPadding() + (80.dp + 64.dp + 20.dp)
                )
        )

        // Mostrar esqueleto de filtros mientras cargan los packings
        if (isLoadingPackings) {
            // The skeleton and the real list share one modifier: bottom-center alignment shifted
            // up by 64dp (-56 - 8). Swapping one for the other therefore keeps the row in the same
            // place. When loading has finished and packingList is empty, neither is drawn.
            PackingsFiltersHorizontalListSkeleton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .align(Alignment.BottomCenter)
                    .offset(y = (-56).dp - 8.dp)
            )
        } else if (state.packingList.isNotEmpty()) {
            // Filtros de packings
            PackingsFiltersHorizontalList(
                packings = state.packingList,
                selectedPacking = state.selectedPacking,
                onPackingSelected = onPackingSelected,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .align(Alignment.BottomCenter)
                    .offset(y = (-56).dp - 8.dp)
            )
        }

        // Mostrar indicación de carga completa
        if (isLoadingCoordinates || isLoadingPackings) {
            // This runs on every recomposition while either flag is true, not once per load.
            Log.d("DistributionContent", "Mostrando indicador de carga")
            // The overlay fills the whole Box and tints it with textBlack at 30% alpha. It reuses
            // both flags, so it matches isLoading.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(textBlack.copy(alpha = 0.3f)),
                contentAlignment = Alignment.Center
            ) {
                // The card is centered by the parent's contentAlignment.
                MapLoadingCard()
            }
        }
    }
}
