package com.app.chasquido.modules.distribution.presentation.state

import com.app.chasquido.modules.distribution.domain.dto.response.ClienteResponse
import com.app.chasquido.modules.distribution.domain.dto.response.CoordenadasClienteResponse

/**
 * Estados compartidos entre las secciones de Coordenadas y Clientes.
 */
data class DistributionState(
    // Datos compartidos
    val packingList: List<String> = emptyList(),
    val selectedPacking: String = "Todos",

    // Coordenadas
    val coordenadasClientesList: List<CoordenadasClienteResponse> = emptyList(),

    // Clientes
    val clientesList: List<ClienteResponse> = emptyList(),

    // Estados de carga
    val isLoadingPackings: Boolean = false,
    val isLoadingCoordinates: Boolean = false,
    val isLoadingClientes: Boolean = false,

    // Errores
    val errorPackings: String? = null,
    val errorCoordinates: String? = null,
    val errorClientes: String? = null,

    // Mensajes de validación por variable (separados por flujo)
    val validationMessagePackings: String? = null,
    val validationMessageCoordinates: String? = null,
    val validationMessageClientes: String? = null
) {
    /**
     * Stays true until all three loads have finished, so one flag covers the whole screen.
     */
    val isLoading: Boolean get() = isLoadingPackings || isLoadingCoordinates || isLoadingClientes
    /**
     * Only the first non-null error is exposed, in the order packings, coordinates, clientes. If
     * errorPackings and errorClientes are both set, this returns the packings text.
     */
    val error: String? get() = errorPackings ?: errorCoordinates ?: errorClientes
}
