package com.app.chasquido.modules.orderTacking.data.api

import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.modules.orderTacking.domain.dto.request.CARRITO
import com.app.chasquido.modules.orderTacking.domain.dto.request.PedidoPrevisualizadoRequest
import com.app.chasquido.modules.orderTacking.domain.dto.response.MotivoRefacturacion
import com.app.chasquido.modules.orders.domain.dto.response.PedidoARefacturarResponse
import com.app.chasquido.modules.orderTacking.domain.dto.response.PedidosPrevisualizadosResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Interfaz de Retrofit para la refacturación de pedidos
 */
interface OrderTackingApiService {

    /**
     * Obtiene el pedido a refacturar, con su resumen, códigos y líneas
     */
    @GET("pedidos/refacturar/{numeroPedido}")
    suspend fun getOrderToBeRebilled(
        @Path("numeroPedido") numeroPedido: String
    ): Response<ApiResponse<PedidoARefacturarResponse>>

    /**
     * Previsualiza el pedido refacturado a partir del carrito, junto al pedido original
     */
    @POST("pedidos/refacturar/previsualizar")
    suspend fun previewOrderToBeRebilled(
        @Body carrito: CARRITO
    ): Response<ApiResponse<PedidosPrevisualizadosResponse>>

    /**
     * Obtiene los motivos de refacturación
     */
    @GET("pedidos/refacturar/motivos")
    suspend fun getRebillingReasons(): Response<ApiResponse<List<MotivoRefacturacion>>>

    /**
     * Refactura el pedido y devuelve el número del pedido nuevo
     */
    @POST("pedidos/refacturar")
    suspend fun rebillOrder(
        @Body orderToRebill: PedidoPrevisualizadoRequest
    ): Response<ApiResponse<String>>
}
