package com.app.chasquido.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colores específicos para estados de órdenes y disponibilidad
 */
object StatusColors {
    // Azul para disponible, verde para entregado
    val Available = Color(0xFF4285F4)
    /**
     * These colors are not part of any color scheme, so they stay the same in light, dark and
     * dynamic themes.
     */
    val Delivered = Color(0xFF34A853)
    
    // Amarillo para pendiente
    val Pending = Color(0xFFFBBC04)

    // Rojo para rechazado/errores
    val Rejected = Color(0xFFEA4335)
}
