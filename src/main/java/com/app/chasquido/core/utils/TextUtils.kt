package com.app.chasquido.core.utils

// ============================================
// ARCHIVO: TextUtils.kt
// PROPÓSITO: Helpers para formatear textos en español
// ============================================

object TextUtils {

    /**
     * Primera letra mayúscula, resto minúscula
     * "de lima" → "De lima"
     * "DE LIMA" → "De lima"
     */
    fun capitalize(text: String): String {
        if (text.isEmpty()) return text
        return text.lowercase().replaceFirstChar {
            // Non-letters pass unchanged, so "1a" stays "1a".
            if (it.isLowerCase()) it.titlecase() else it.toString()
        }
    }

    /**
     * Cada palabra capitalizada (Title Case)
     * "centro de lima" → "Centro De Lima"
     */
    fun capitalizeEachWord(text: String): String {
        if (text.isEmpty()) return text

        // Splits only on single spaces; repeated spaces yield empty words kept as-is, so "a  b"
        // becomes "A  B".
        return text.split(" ").joinToString(" ") { word ->
            capitalize(word)
        }
    }
}
