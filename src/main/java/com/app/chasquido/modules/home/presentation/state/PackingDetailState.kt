/*
 * Immutable screen state for two separate flows, loading one packing detail and liquidating it,
 * each with its own busy flag and messages.
 */
package com.app.chasquido.modules.home.presentation.state

import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse

/**
 * Defaults describe an idle screen with no detail held.
 */
data class PackingDetailState(
    val isLoading: Boolean = false,
    val packingDetail: DetallePackingResponse?= null,
    val error: String? = null,
    val validationMessage: String? = null,

    val isLiquidating: Boolean = false,
    val liquidationError: String? = null,
    val liquidationValidationMessage: String? = null,
    val liquidationSuccess: Boolean = false,
    val successMessage: String? = null,

)
