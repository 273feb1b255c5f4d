/*
 * Declares the Retrofit endpoints for packing numbers, order detail and status, rebound reasons,
 * submitting a delivery or rebound, and pending deliveries. Each call is a suspend function that
 * returns the raw Response, so callers check the HTTP status before reading the ApiResponse
 * wrapper.
 */
package com.app.chasquido.core.data.api

import com.app.chasquido.core.domain.dto.request.EntregaReboteRequest
import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.core.domain.dto.response.DetallePedidoResponse
import com.app.chasquido.core.domain.dto.response.MotivoReboteResponse
import com.app.chasquido.core.domain.dto.response.RepartoPendiente
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CommonApiService {
    /**
     * When fechaReparto is null, Retrofit leaves the query parameter out of the URL.
     */
    @GET("packings/numeros")
    suspend fun getPackingNumbers(
        @Query("fechaReparto") fechaReparto: String? = null
    ): Response<ApiResponse<String>>

    /**
     * Retrofit URL-encodes numeroPedido into the path segment.
     */
    @GET("pedidos/detalle/{numeroPedido}")
    suspend fun getOrderDetail(
        @Path("numeroPedido") numeroPedido: String
    ): Response<ApiResponse<List<DetallePedidoResponse>>>

    @GET("rebotes/motivos")
    suspend fun getReboundReasons(): Response<ApiResponse<List<MotivoReboteResponse>>>

    /**
     * Retrofit's converter writes the request object as the body.
     */
    @POST("pedidos/gestionar-entrega-o-rebote")
    suspend fun manageDeliveryOrRebound(
        @Body deliveryOrReboundRequest: EntregaReboteRequest
    ): Response<ApiResponse<Boolean>>

    @GET("toma-pedido/{numeroPedido}/estado")
    suspend fun getOrderStatus(
        @Path("numeroPedido") numeroPedido: String
    ): Response<ApiResponse<String>>

    /**
     * Differs from getOrderStatus only in the estado-consolidado path suffix.
     */
    @GET("toma-pedido/{numeroPedido}/estado-consolidado")
    suspend fun getOrderConsolidatedStatus(
        @Path("numeroPedido") numeroPedido: String
    ): Response<ApiResponse<String>>

    /**
     * Both credentials travel as query parameters. If the resolved path contains /usuarios/,
     * TokenAuthInterceptor sends the request without a token.
     */
    @GET("usuarios/repartos-pendientes")
    suspend fun getPendingDeliveries(
        @Query("credencial") credencial: String,
        @Query("clave") clave: String
    ): Response<ApiResponse<List<RepartoPendiente>>>
}
