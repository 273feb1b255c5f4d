/*
 * Immutable summary of order totals and outcome counts for one packing.
 */
package com.app.chasquido.modules.home.domain.dto.response

data class PackingResponse(
    val tipo: String,
    val numero: String,
    val totalPedidos: Int,
    val pedidosEntregados: Int,
    val pedidosRechazados: Int,
    val pedidosRefacturados: Int,
    val descripcionRuta: String = ""
)
