package com.app.chasquido.modules.distribution.presentation.state

/**
 * Estado para el centro del mapa
 */
data class MapCenterState(
    val latitud: Double = 33.5186,
    val longitud: Double = -86.8104,
    val zoom: Float = 15f
)
