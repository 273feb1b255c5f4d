/*
 * Shows each customer coordinate as a map marker and drives one camera state that the caller can
 * also use. The camera state is created once and handed to the caller once. It is then centred on
 * the mean of all coordinates when loading ends, and animated to whichever customer becomes
 * selected. A marker click only reports its customer. The camera moves only if the caller passes
 * that customer back as selectedCliente.
 */
package com.app.chasquido.modules.distribution.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState

/**
 * The customers of the day as pins on the map; a pin click hands on its customer. The camera
 * starts on the customers' centre, moves to the selected customer, and is handed to the caller for
 * the map controls.
 */
@Composable
fun DistributionGoogleMap(
    coordenadasClientes: List<CoordenadasClienteResponse>,
    isLoading: Boolean,
    onClientSelected: (CoordenadasClienteResponse) -> Unit,
    modifier: Modifier = Modifier,
    initialZoom: Float = 15f,
    isMyLocationEnabled: Boolean = false,
    selectedCliente: CoordenadasClienteResponse? = null,
    onCameraPositionChanged: (CameraPositionState) -> Unit = {}
) {
    val cameraPositionState = rememberCameraPositionState()

    // The key is the remembered state object, which stays the same across recompositions. So
    // despite its name, the callback runs once when the map enters composition, not on every
    // camera move.
    LaunchedEffect(cameraPositionState) { onCameraPositionChanged(cameraPositionState) }

    // Once loaded, the camera looks at the middle of the customers.
    LaunchedEffect(isLoading, coordenadasClientes) {
        // Runs again whenever the list changes, re-centring the camera each time. The empty check
        // keeps average() from returning NaN into the LatLng. Example: latitudes -12.0 and -12.2
        // centre at -12.1.
        if (!isLoading && coordenadasClientes.isNotEmpty()) {
            cameraPositionState.position = CameraPosition.fromLatLngZoom(
                LatLng(
                    coordenadasClientes.map { it.latitud }.average(),
                    coordenadasClientes.map { it.longitud }.average()
                ),
                initialZoom
            )
        }
    }

    LaunchedEffect(selectedCliente) {
        selectedCliente?.let {
            // Zooms in to at least initialZoom but never zooms out: at zoom 17 with initialZoom 15
            // it stays at 17, and at zoom 12 it goes to 15. A new selection cancels this suspended
            // animation and starts another. A null selection leaves the camera where it is.
            cameraPositionState.animate(
                CameraUpdateFactory.newLatLngZoom(LatLng(it.latitud, it.longitud), maxOf(cameraPositionState.position.zoom, initialZoom))
            )
        }
    }

    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = MapProperties(isMyLocationEnabled = isMyLocationEnabled)
    ) {
        // Returning true consumes the marker click, so the map's default click handling (centring
        // on the marker and opening its title window) does not run.
        coordenadasClientes.forEach { cliente ->
            Marker(
                state = MarkerState(position = LatLng(cliente.latitud, cliente.longitud)),
                title = cliente.nombre,
                onClick = {
                    onClientSelected(cliente)
                    true
                }
            )
        }
    }
}
