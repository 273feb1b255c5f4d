/*
 * Per-client distribution summary holding identity, billing address, location code, division and
 * order counts by outcome.
 */
package com.app.chasquido.modules.distribution.domain.dto.response

data class ClienteResponse(
    val codigoCliente: String,
    val nombre: String,
    val direccionFacturacion: String,
    val codigoLocal: String,
    val division: String,
    val totalPedidos: Int,
    val pedidosEntregados: Int,
    val pedidosRechazados: Int,
    val pedidosRefacturados: Int
)
