package com.app.chasquido.modules.home.domain.repository

import com.app.chasquido.modules.auth.domain.dto.request.AutenticacionRequest
import com.app.chasquido.modules.auth.domain.dto.response.AutenticacionResponse
import com.app.chasquido.modules.home.domain.dto.request.LiquidarPackingRequest
import com.app.chasquido.modules.home.domain.dto.response.DetallePackingResponse
import com.app.chasquido.modules.home.domain.dto.response.EstadisticaPedidoResponse
import com.app.chasquido.modules.home.domain.dto.response.PackingResponse
import com.app.chasquido.modules.home.domain.util.Result

/**
 * Interface para el repositorio de home.
 */
interface HomeRepository {
    /**
     * Obtiene la lista de packings.
     */
    suspend fun getPackings(): Result<List<PackingResponse>>

    /**
     * Obtiene el detalle completo de un packing.
     */
    suspend fun getPackingDetail(packingId: String): Result<DetallePackingResponse>

    /**
     * Liquida un packing.
     */
    suspend fun liquidatePacking(liquidarPackingRequest: LiquidarPackingRequest): Result<Boolean>

    /**
     * Inicio de sesión por placa.
     */
    suspend fun loginByPlate(autenticacionRequest: AutenticacionRequest): Result<AutenticacionResponse>

    /**
     * Obtiene las placas disponibles para el usuario.
     */
    suspend fun getNumbersPlates(user: String): Result<String>

    /**
     * Obtiene las estadísticas de pedidos.
     */
    suspend fun getEstadisticasPedidos(): Result<EstadisticaPedidoResponse>
}
