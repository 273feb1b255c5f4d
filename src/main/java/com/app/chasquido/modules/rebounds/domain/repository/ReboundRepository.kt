/*
 * Declares the domain contract that ReboundRepositoryModule binds to its implementation, wrapping
 * the report in the module's own Result type.
 */
package com.app.chasquido.modules.rebounds.domain.repository

import com.app.chasquido.modules.rebounds.domain.dto.response.ReporteRebotesResponse
import com.app.chasquido.modules.rebounds.domain.util.Result

interface ReboundRepository {
    /**
     * numeroPacking may be null while fechaReparto is required; this suspend call must run inside
     * a coroutine.
     */
    suspend fun getRebounds(
        numeroPacking: String?,
        fechaReparto: String
    ): Result<ReporteRebotesResponse>
}
