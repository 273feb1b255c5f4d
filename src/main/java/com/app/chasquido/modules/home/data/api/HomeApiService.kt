package com.app.chasquido.modules.home.data.api

import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.auth.domain.dto.request.AutenticacionRequest
import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse
import com.app.chasquido.modules.home.domain.dto.request.LiquidarPackingRequest
import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse
import com.app.chasquido.modules.home.domain.dto.response.EstadisticaPedidoResponse
import com.app.chasquido.modules.home.domain.dto.response.PackingResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every call returns the raw Response around ApiResponse, so HTTP status and the body's success
 * flag are both left to the caller, for example TrackingApiUtils.handleApiCall.
 */
interface HomeApiService {
    /**
     * Posts to the authentication path but reuses the auth module's request and response types, so
     * changes to those DTOs affect this call.
     */
    @POST("autenticacion/iniciar-sesion-por-placa")
    suspend fun loginByPlate(
        @Body autenticacionRequest: AutenticacionRequest
    ): Response<ApiResponse<AutenticacionResponse>>

    /**
     * The user value fills a path segment, which Retrofit URL-encodes by default. The result is
     * typed as a single String, not a list.
     */
    @GET("usuarios/placas/{usuario}")
    suspend fun getNumbersPlates(@Path("usuario") user: String): Response<ApiResponse<String>>

    // ========== PACKING ENDPOINTS ==========
    /**
     * Obtiene la lista de packings del repartidor
     */
    @GET("packings")
    suspend fun getPackings(): Response<ApiResponse<List<PackingResponse>>>

    /**
     * Obtiene el detalle de un packing específico por su ID
     * @param packingId ID del packing
     */
    @GET("packings/detalle/{numeroPacking}")
    suspend fun getPackingDetail(
        @Path("numeroPacking") packingId: String
    ): Response<ApiResponse<DetallePackingResponse>>

    /**
     * Liquida un packing completo
     * @param liquidarPackingRequest Datos de liquidación del packing
     */
    @POST("packings/liquidar")
    suspend fun liquidatePacking(
        @Body liquidarPackingRequest: LiquidarPackingRequest
    ): Response<ApiResponse<Boolean>>

    // ========== ESTADISTICAS ENDPOINTS ==========
    /**
     * Obtiene las estadísticas de pedidos del repartidor
     */

    @GET("pedidos/estadisticas")
    suspend fun getEstadisticasPedidos(): Response<ApiResponse<EstadisticaPedidoResponse>>

}
