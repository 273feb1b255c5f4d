package com.app.chasquido.modules.home.domain.dto.enums

/**
 * Enum para tipos de cards de distribución en el Home
 */
enum class DistributionCardType(val displayName: String, val apiName: String) {
    /**
     * apiName equals displayName here, but they are separate fields so labels can change
     * independently.
     */
    MATINAL("Matinal", "Matinal"),
    EXECUTION("Ejecución de Entrega", "Ejecución de Entrega"),
    LIQUIDATION("Liquidación", "Liquidación")
}
