/*
 * Declares the HTTP endpoints that the distribution repository calls. Each suspend method returns
 * the raw Retrofit Response, so the caller checks the status code and unwraps the ApiResponse
 * envelope itself.
 */
package com.app.chasquido.modules.distribution.data.api

import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.distribution.domain.dto.response.ClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.PedidosClienteResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DistributionApiService {

    /**
     * If busqueda or numeroPacking is null, Retrofit leaves that parameter out of the query
     * string.
     */
    @GET("clientes/bandeja")
    suspend fun getCustomerTray(
        @Query("busqueda") busqueda: String?,
        @Query("numeroPacking") numeroPacking: String?,
    ): Response<ApiResponse<List<ClienteResponse>>>

    @GET("clientes/coordenadas")
    suspend fun getCustomerCoordinates(
        @Query("numeroPacking") numeroPacking: String?,
    ): Response<ApiResponse<List<CoordenadasClienteResponse>>>


    /**
     * Retrofit throws while building the request if codigoCliente is null, because a path segment
     * cannot be left out.
     */
    @GET("pedidos/cliente/{codigoCliente}")
    suspend fun getCustomersOrders(
        @Path("codigoCliente") codigoCliente: String?,
        @Query("codigoLocal") codigoLocal: String?,
    ): Response<ApiResponse<PedidosClienteResponse>>

}
