package com.app.chasquido.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

// Esquinas específicas de la app
val AppShapes = Shapes(
    // Esquinas muy sutiles para elementos pequeños
    extraSmall = RoundedCornerShape(2.dp),
    
    // Esquinas ligeras para componentes pequeños como chips, badges
    small = RoundedCornerShape(4.dp),
    
    // Esquinas moderadas para tarjetas y contenedores principales
    medium = RoundedCornerShape(8.dp),

    // Esquinas más pronunciadas para diálogos y superficies grandes
    large = RoundedCornerShape(12.dp)
)
