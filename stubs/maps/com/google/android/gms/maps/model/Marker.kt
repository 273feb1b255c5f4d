// Stand-in for Google Maps' Marker: the pin that a marker click hands to its listener.
package com.google.android.gms.maps.model

class Marker internal constructor(val position: LatLng, val title: String?)
