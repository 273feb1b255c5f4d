/*
 * Groups a nullable rebound report with packing strings and status card items; defaults give a
 * null report and empty lists.
 */
package com.app.chasquido.modules.rebounds.presentation.state

import com.app.chasquido.modules.rebounds.domain.dto.response.ReporteRebotesResponse
import com.app.chasquido.modules.rebounds.presentation.screens.StatusCardItem

data class ReboundState(
    val reboundReport: ReporteRebotesResponse? = null,
    val packings: List<String> = emptyList(),
    val statusItems: List<StatusCardItem> = emptyList(),
)
