/*
 * Declares the suspending data calls for the distribution screens, each returning a Result so
 * callers branch on its variants rather than on a raw value.
 */
package com.app.chasquido.modules.distribution.domain.repository

import com.app.chasquido.modules.distribution.domain.dto.response.ClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.PedidosClienteResponse
import com.app.chasquido.modules.distribution.domain.util.Result

interface DistributionRepository {
    /**
     * Both the search text and the packing number may be null.
     */
    suspend fun getCustomerTray(busqueda: String?, numeroPacking: String?): Result<List<ClienteResponse>>
    suspend fun getCustomerCoordinates(numeroPacking: String?): Result<List<CoordenadasClienteResponse>>
    /**
     * Returns one PedidosClienteResponse, not a list, looked up by customer and local codes.
     */
    suspend fun getCustomersOrders(codigoCliente: String?, codigoLocal: String?): Result<PedidosClienteResponse>
}
