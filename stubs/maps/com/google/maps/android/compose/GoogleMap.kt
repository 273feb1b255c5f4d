// Stand-in for maps-compose's GoogleMap and Marker (com.google.maps.android:maps-compose): there is no map
// renderer or map data here, so the map is a plain area and each marker a small solid, labelled,
// clickable pin placed by its coordinates (Web Mercator, as Google Maps projects them) around the
// camera's target. No tiles, gestures or my-location layer.
package com.google.maps.android.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.tan

/** The settings of the map layers: the stand-in draws none, the my-location layer included. */
class MapProperties(val isMyLocationEnabled: Boolean = false)

private class MapFrame(val camera: CameraPositionState, val size: IntSize)

private val LocalMapFrame = staticCompositionLocalOf<MapFrame?> { null }

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    content: @Composable () -> Unit = {}
) {
    var size by remember { mutableStateOf(IntSize.Zero) }
    Box(
        modifier = modifier
            .clipToBounds()
            .background(Color(0xFFE8EDE4))
            .onSizeChanged { size = it }
            .semantics { contentDescription = "Mapa" }
    ) {
        CompositionLocalProvider(LocalMapFrame provides MapFrame(cameraPositionState, size)) {
            content()
        }
    }
}

class MarkerState(position: LatLng = LatLng(0.0, 0.0)) {
    var position: LatLng by mutableStateOf(position)
}

@Composable
fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState = remember { MarkerState(position) }

@Composable
fun Marker(
    state: MarkerState = rememberMarkerState(),
    title: String? = null,
    onClick: (com.google.android.gms.maps.model.Marker) -> Boolean = { false }
) {
    val frame = LocalMapFrame.current ?: return
    val density = LocalDensity.current
    val pinSize = with(density) { PIN_SIZE.dp.roundToPx() }
    // Google Maps draws the world 256 dp wide at zoom 0, twice as wide at each zoom level.
    val worldPx = with(density) { 256.dp.toPx() } * 2.0.pow(frame.camera.position.zoom.toDouble())
    fun project(point: LatLng): Pair<Double, Double> {
        val latitude = Math.toRadians(point.latitude.coerceIn(-85.0, 85.0))
        return (point.longitude + 180) / 360 * worldPx to
            (1 - ln(tan(PI / 4 + latitude / 2)) / PI) / 2 * worldPx
    }
    val (x, y) = project(state.position)
    val (cx, cy) = project(frame.camera.position.target)
    val offset = IntOffset(
        (x - cx + frame.size.width / 2.0).roundToInt() - pinSize / 2,
        (y - cy + frame.size.height / 2.0).roundToInt() - pinSize
    )
    // Only the pin takes the click; its label does not cover the pins around it.
    Column(modifier = Modifier.offset { offset }) {
        Box(
            Modifier
                .size(PIN_SIZE.dp)
                .background(Color(0xFFD32F2F), CircleShape)
                .clickable { onClick(com.google.android.gms.maps.model.Marker(state.position, title)) }
                .semantics { contentDescription = title ?: "Marcador" }
        )
        title?.let { Text(text = it, fontSize = 10.sp, color = Color.Black) }
    }
}

private const val PIN_SIZE = 16
