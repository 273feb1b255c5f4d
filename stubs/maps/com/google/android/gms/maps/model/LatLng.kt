// Stand-in for Google Maps' LatLng (com.google.android.gms:play-services-maps): a point in degrees.
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
