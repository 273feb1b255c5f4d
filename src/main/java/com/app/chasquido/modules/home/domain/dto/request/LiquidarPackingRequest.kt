/*
 * Request body that identifies one packing by its number.
 */
package com.app.chasquido.modules.home.domain.dto.request

data class LiquidarPackingRequest(
    val numeroPacking: String
)
