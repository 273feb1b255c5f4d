/*
 * Retrofit suspend call for rebound reports that returns the raw Response, so callers check the
 * HTTP status themselves.
 */
package com.app.chasquido.modules.rebounds.data.api

import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.rebounds.domain.dto.response.ReporteRebotesResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ReboundApiService {
    /**
     * A null numeroPacking leaves that query parameter out, while fechaReparto is always sent.
     */
    @GET("rebotes")
    suspend fun getRebounds(
        @Query("numeroPacking") numeroPacking: String?,
        @Query("fechaReparto") fechaReparto: String
    ): Response<ApiResponse<ReporteRebotesResponse>>
}
