// Stand-in for Google Maps' CameraUpdateFactory and CameraUpdate: moves of the camera, applied by the
// stand-in CameraPositionState of stubs/maps.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val apply: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    /** Zooms in (positive) or out (negative) from the current zoom, within Google Maps' 2 to 21. */
    @JvmStatic
    fun zoomBy(amount: Float) = CameraUpdate { it.copy(zoom = (it.zoom + amount).coerceIn(2f, 21f)) }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { CameraPosition(latLng, zoom) }
}
