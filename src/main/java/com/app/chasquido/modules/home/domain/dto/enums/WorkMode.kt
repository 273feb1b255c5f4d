package com.app.chasquido.modules.home.domain.dto.enums

/**
 * Enums para los valores de workMode
 */
enum class WorkMode(val displayName: String, val apiName: String) {
    /**
     * apiName mirrors displayName for now; keep them as separate fields.
     */
    REMOTE("Remoto", "Remoto"),
    PRESENTIAL("Presencial", "Presencial")
}
