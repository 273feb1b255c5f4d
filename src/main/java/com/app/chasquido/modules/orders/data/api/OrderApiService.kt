package com.app.chasquido.modules.orders.data.api

import com.app.chasquido.core.domain.dto.response.ApiResponse
import com.app.chasquido.core.domain.dto.response.PageResponse
import com.app.chasquido.modules.orders.domain.dto.response.PedidoResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Interfaz de Retrofit para el módulo de Órdenes
 */
interface OrderApiService {

    /**
     * Obtiene la bandeja de pedidos con filtros y paginación
     * @param fechaPedido Fecha para filtrar pedidos
     * @param codigoEstado Código del estado por el cual filtrar pedidos
     * @param tipoBusqueda Tipo de búsqueda a realizar
     * @param busqueda Término de búsqueda referente al tipo de búsqueda
     * @param pagina Página a cargar
     * @param registrosPorPagina Registros por página
     * @return Response con la bandeja de pedidos paginada
     */
    @GET("pedidos/bandeja")
    suspend fun getOrderTray(
        @Query("fechaPedido") fechaPedido: String,
        @Query("codigoEstado") codigoEstado: String,
        @Query("tipoBusqueda") tipoBusqueda: String,
        @Query("busqueda") busqueda: String,
        @Query("pagina") pagina: Int,
        @Query("registrosPorPagina") registrosPorPagina: Int
    ): Response<ApiResponse<PageResponse<PedidoResponse>>>
}
